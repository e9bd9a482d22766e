package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Sets the str_connection message and pairs the OK label with SaveRetryAction,
 * which is built anew on every invoke.
 */
internal class SaveInvoiceConnectionDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str_ok =  activity.getString(R.string.str_ok)
        builder.positiveButton(str_ok, SaveRetryAction(activity))
    }
}
