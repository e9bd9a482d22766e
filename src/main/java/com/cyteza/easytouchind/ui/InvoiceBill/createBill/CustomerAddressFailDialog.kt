/*
 * Fills a builder with the str_fail message and an OK button. Tapping OK runs
 * CustomerAddressFailDialogRetry, which calls callCreateInvoiceBill on the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.Unit

internal class CustomerAddressFailDialog(private val activity: CreateBillActivity) : (androidx.appcompat.app.AlertDialog.Builder) -> Unit {
    override fun invoke(builder: androidx.appcompat.app.AlertDialog.Builder) {
        // The activity is needed both to look up this text and to hand to the retry callback.
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str_ok = activity.getString(R.string.str_ok)!!
        builder.positiveButton(str_ok, CustomerAddressFailDialogRetry(activity))
    }
}
