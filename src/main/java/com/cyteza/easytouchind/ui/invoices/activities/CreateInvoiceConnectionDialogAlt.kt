/*
 * Fills an AlertDialog.Builder with the str_connection message and an OK button whose handler,
 * CreateInvoiceConnectionFinishAlt, calls finish on the activity, giving the same outcome as
 * CreateInvoiceConnectionDialog.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreateInvoiceConnectionDialogAlt(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(
            activity?.resources?.getString(R.string.str_connection)
        )
        builder.positiveButton(
            activity.getString(R.string.str_ok), CreateInvoiceConnectionFinishAlt(activity)
        )
    }
}
