/*
 * Sets up the same message and OK label as CustomerAddressConnectionDialog. Its OK button is bound
 * to CustomerAddressConnectionDialogAltRetry, which likewise calls callCreateInvoiceBill on the
 * activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.Unit

internal class CustomerAddressConnectionDialogAlt(private val activity: CreateBillActivity) : (androidx.appcompat.app.AlertDialog.Builder) -> Unit {
    override fun invoke(builder: androidx.appcompat.app.AlertDialog.Builder) {
        // The text is read from the activity's resources, so it follows the current
        // configuration's locale.
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str_ok = activity.getString(R.string.str_ok)!!
        builder.positiveButton(str_ok, CustomerAddressConnectionDialogAltRetry(activity))
    }
}
