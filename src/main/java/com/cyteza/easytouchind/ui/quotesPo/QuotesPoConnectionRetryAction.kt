/*
 * Button callback that ignores its Int argument and calls the fragment's markAsUnAccept with the
 * stored quote id, position and sale flag.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class QuotesPoConnectionRetryAction(
    private val fragment: QuotesPoListingFragment,
    private val quoteId: Int,
    private val position: Int,
    private val isSaleQuote: Boolean
) : Function1<Int, Unit> {
    override operator fun invoke(it: Int) {
        this.fragment.markAsUnAccept(this.quoteId, this.position, this.isSaleQuote)
    }
}
