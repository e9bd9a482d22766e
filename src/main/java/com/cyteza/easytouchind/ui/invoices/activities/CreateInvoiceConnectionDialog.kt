/*
 * Fills an AlertDialog.Builder with the str_connection message and an OK button whose handler,
 * CreateInvoiceConnectionFinish, calls finish on the held activity, so confirming closes that
 * activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateInvoiceConnectionDialog(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity?.resources?.getString(R.string.str_connection))
        builder.positiveButton(
            activity.getString(R.string.str_ok), CreateInvoiceConnectionFinish(activity)
        )
    }
}
