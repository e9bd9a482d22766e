/*
 * Puts the str_connection message on the builder and an OK button bound to
 * CurrencyConnectionOkAction2; the activity is used only for resource and string lookups.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyConnectionDialog2(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CurrencyConnectionOkAction2
        )
    }
}
