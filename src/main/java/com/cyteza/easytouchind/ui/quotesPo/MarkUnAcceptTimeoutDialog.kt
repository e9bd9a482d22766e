/*
 * Builds the timeout dialog from the timeout message and an OK button whose
 * MarkUnAcceptTimeoutRetryAction calls markAsUnAccept again, so confirming it retries.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class MarkUnAcceptTimeoutDialog(private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok), MarkUnAcceptTimeoutRetryAction(fragment))
    }
}
