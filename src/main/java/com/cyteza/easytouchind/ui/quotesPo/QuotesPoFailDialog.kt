/*
 * Fills an AlertDialog.Builder with the failure message and an OK button wired to
 * QuotesPoFailRetryAction. That action calls the fragment's markAsUnAccept with the same quote id,
 * position and sale flag this dialog was built with.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoFailDialog(
    private val fragment: QuotesPoListingFragment,
    private val quoteId: Int,
    private val position: Int,
    private val isSaleQuote: Boolean
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(this.fragment.resources.getString(R.string.str_fail))
        val okText = this.fragment.getString(R.string.str_ok)
        positiveButton(builder, okText,
            QuotesPoFailRetryAction(
                this.fragment, this.quoteId, this.position, this.isSaleQuote
            ))
    }
}
