/*
 * Finishes the quotes activity when called; the integer parameter plays no part.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class CreatePoTimeoutClose(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
