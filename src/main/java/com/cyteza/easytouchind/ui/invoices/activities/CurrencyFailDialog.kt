/*
 * Puts the str_fail message on the given builder and an OK button bound to CurrencyFailOkAction,
 * changing the builder in place rather than building a dialog.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyFailDialog(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CurrencyFailOkAction
        )
    }
}
