/*
 * Sets the connection string as the message of a dialog builder and adds an OK button. Clicking it
 * runs CreateBillConnectionFinishListener, which finishes CreateBillActivity, so the user leaves
 * the bill screen.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateBillConnectionDialog(private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = CreateBillConnectionFinishListener(activity))
    }
}
