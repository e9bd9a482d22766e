/*
 * Calls callChangeDateDetails on the activity again when invoked, ignoring the integer argument.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class DateChangeTimeoutRetry(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
