/*
 * Fills an AlertDialog.Builder with the timeout message and an OK button. Clicking it runs
 * QuotesPoTimeoutRetryAction, which calls the fragment's markAsUnAccept with the quote id,
 * position and sale flag held here.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoTimeoutRetryDialog(
    private val fragment: QuotesPoListingFragment,
    private val quoteId: Int,
    private val position: Int,
    private val isSaleQuote: Boolean
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(this.fragment.resources.getString(R.string.str_timeout))
        val okText = this.fragment.getString(R.string.str_ok)
        positiveButton(builder, okText, QuotesPoTimeoutRetryAction(this.fragment, this.quoteId, this.position, this.isSaleQuote))
    }
}
