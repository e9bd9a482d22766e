/*
 * Fills the generic mark-as-unaccept failure dialog with the str_fail message and an OK button
 * wired to MarkUnAcceptFallbackRetryAction for the same fragment.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class MarkAsUnAcceptFailDialog(private val fragment: QuotesPoDetailFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), MarkUnAcceptFallbackRetryAction((fragment)))
    }
}
