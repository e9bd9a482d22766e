/*
 * Finishes the quotes activity when called, ignoring the integer argument it is given.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class CreatePoConnectionClose(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
