/*
 * Discards its Int argument and runs the activity's callChangeDateDetails again.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class TimeSlipSecondChangeDate(private val activity: CreateQuotesActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
