/*
 * Fills a builder with the str_timeout message and an OK button. Tapping OK runs
 * CustomerAddressTimeoutDialogRetry, which calls the activity's callCreateInvoiceBill.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.Unit

internal class CustomerAddressTimeoutDialog(private val activity: CreateBillActivity) : (androidx.appcompat.app.AlertDialog.Builder) -> Unit {
    override fun invoke(builder: androidx.appcompat.app.AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        val str_ok = activity.getString(R.string.str_ok)!!
        // A new retry object is made on each call, holding this same activity.
        builder.positiveButton(str_ok, CustomerAddressTimeoutDialogRetry(activity))
    }
}
