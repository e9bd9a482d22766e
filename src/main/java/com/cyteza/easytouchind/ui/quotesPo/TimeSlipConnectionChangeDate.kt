/*
 * Ignores its Int argument and calls the activity's callChangeDateDetails, which takes no
 * arguments.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class TimeSlipConnectionChangeDate(private val activity: CreateQuotesActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
