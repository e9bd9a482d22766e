/*
 * Finishes the quotes activity when called, ignoring the integer it receives.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class CreatePoSuccessClose(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
