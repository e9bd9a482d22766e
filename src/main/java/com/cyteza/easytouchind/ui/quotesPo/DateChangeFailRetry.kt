/*
 * Calls callChangeDateDetails on the activity again when invoked, ignoring its integer argument.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class DateChangeFailRetry(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
