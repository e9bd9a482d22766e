/*
 * Button callback that ignores its int argument and calls the fragment's delete again with the
 * captured bill id and position.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class DeleteQuotesPoHostRetry(
    private val fragment: QuotesPoListingFragment,
    private val invoiceBillId: Int,
    private val position: Int
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callDeleteQuotesPo(invoiceBillId, position)
    }
}
