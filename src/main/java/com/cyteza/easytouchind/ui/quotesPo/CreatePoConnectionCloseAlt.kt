/*
 * Finishes the quotes activity when called; the integer argument is never read.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class CreatePoConnectionCloseAlt(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
