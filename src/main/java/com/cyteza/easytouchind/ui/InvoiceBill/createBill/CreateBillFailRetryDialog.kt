/*
 * Puts the failure string and an OK button on a dialog builder; the button runs
 * CreateBillFailRetryFinishListener, which finishes the activity. Only the listener class differs
 * from CreateBillFailDialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateBillFailRetryDialog(private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = CreateBillFailRetryFinishListener(activity))
    }
}
