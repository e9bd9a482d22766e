/*
 * Click listener for the fail dialog that ignores the button index and retries markAsUnAccept.
 */
package com.cyteza.easytouchind.ui.quotesPo

class QuotesPoDetailFailAction(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.markAsUnAccept()
    }
}
