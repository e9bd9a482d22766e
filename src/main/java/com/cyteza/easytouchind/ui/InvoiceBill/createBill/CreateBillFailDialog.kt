/*
 * Puts the shared failure string and an OK button on a dialog builder. Pressing OK runs
 * CreateBillFailFinishListener, which closes CreateBillActivity, so a failed bill ends the screen.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateBillFailDialog(private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = CreateBillFailFinishListener(activity))
    }
}
