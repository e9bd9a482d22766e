/*
 * Puts the str_timeout message on the given builder and an OK button bound to
 * CurrencyTimeoutOkAction, so pressing OK only closes out the prompt without retrying.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyTimeoutDialog(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CurrencyTimeoutOkAction
        )
    }
}
