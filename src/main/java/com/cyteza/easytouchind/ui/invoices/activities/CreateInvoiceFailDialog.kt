/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button whose handler,
 * CreateInvoiceFailFinish, calls finish on the held activity instead of retrying.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateInvoiceFailDialog(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity?.resources?.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), CreateInvoiceFailFinish(activity))
    }
}
