/*
 * Click listener that ignores the button index and repeats the fragment's markAsUnAccept.
 */
package com.cyteza.easytouchind.ui.quotesPo

class MarkUnAcceptNetworkRetryAction(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.markAsUnAccept()
    }
}
