/*
 * Calls callChangeDateDetails on the activity again when invoked; the integer argument is not
 * read.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class DateChangeConnectionRetryAlt(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
