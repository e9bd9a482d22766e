/*
 * Click listener that ignores the button index and retries the fragment's markAsUnAccept.
 */
package com.cyteza.easytouchind.ui.quotesPo

class MarkUnAcceptTimeoutRetryAction(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.markAsUnAccept()
    }
}
