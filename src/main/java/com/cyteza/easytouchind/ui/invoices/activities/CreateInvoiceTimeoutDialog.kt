/*
 * Fills an AlertDialog.Builder with the str_timeout message and an OK button whose handler,
 * CreateInvoiceTimeoutFinish, calls finish on the held activity, so confirming closes it.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateInvoiceTimeoutDialog(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity?.resources?.getString(R.string.str_timeout))
        builder.positiveButton(activity.getString(R.string.str_ok), CreateInvoiceTimeoutFinish(activity))
    }
}
