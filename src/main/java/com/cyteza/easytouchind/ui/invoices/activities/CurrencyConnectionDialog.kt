/*
 * Puts the str_connection message on the given builder and attaches an OK button bound to
 * CurrencyConnectionOkAction; the builder is changed in place, so the dialog must be created from
 * it afterwards.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyConnectionDialog(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CurrencyConnectionOkAction
        )
    }
}
