/*
 * Ignores the clicked button index and calls the fragment's markAsUnAccept once more.
 */
package com.cyteza.easytouchind.ui.quotesPo

class MarkUnAcceptFallbackRetryAction(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.markAsUnAccept()
    }
}
