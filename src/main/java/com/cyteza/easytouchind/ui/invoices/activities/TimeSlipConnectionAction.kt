/*
 * Button handler that calls callChangeDateDetails on the activity again, ignoring the button
 * index.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class TimeSlipConnectionAction(private val activity: CreateInvoiceActivity) : Function1<Int, Unit> {
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }
}
