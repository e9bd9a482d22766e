/*
 * Retry handler that calls callChangeDateDetails on the activity again; the button index is not
 * read.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class TimeSlipRetryAction(private val activity: CreateInvoiceActivity) : Function1<Int, Unit> {
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }
}
