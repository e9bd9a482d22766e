/*
 * Sets up an AlertDialog.Builder with the timeout message and an OK button. The OK block calls
 * fragment.callChangeQuotesPoType again with the flags, quote id and position captured at
 * construction, so the same quote is targeted.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeQuotesPoTypeTimeoutDialog(
    private val fragment: QuotesPoListingFragment,
    private val isInvoiced: Boolean,
    private val isBilled: Boolean,
    private val quoteId: Int,
    private val position: Int,
    private val isSaleQuote: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok)) {
            // After a timeout, OK runs the same type change again rather than only closing the
            // dialog.
            fragment.callChangeQuotesPoType(
                isInvoiced,
                isBilled,
                quoteId,
                position,
                isSaleQuote
            )
        }
    }
}
