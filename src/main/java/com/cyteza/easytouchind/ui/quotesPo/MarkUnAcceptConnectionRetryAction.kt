/*
 * Click listener that ignores the button index and reruns the fragment's markAsUnAccept.
 */
package com.cyteza.easytouchind.ui.quotesPo

class MarkUnAcceptConnectionRetryAction(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.markAsUnAccept()
    }
}
