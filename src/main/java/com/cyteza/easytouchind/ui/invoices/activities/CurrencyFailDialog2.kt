/*
 * Sets the str_fail message and an OK button bound to CurrencyFailOkAction2 on the builder; the
 * activity supplies only resource lookups for both texts.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyFailDialog2(private val activity: CreateInvoiceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CurrencyFailOkAction2
        )
    }
}
