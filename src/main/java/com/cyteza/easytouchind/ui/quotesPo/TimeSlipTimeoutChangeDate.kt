/*
 * Handler for the timeout dialog's OK button; it ignores its Int and calls callChangeDateDetails
 * again.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class TimeSlipTimeoutChangeDate(private val activity: CreateQuotesActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
