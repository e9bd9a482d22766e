/*
 * Button handler that reruns callChangeDateDetails on the activity, ignoring the button index.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class TimeSlipTimeoutAction(private val activity: CreateInvoiceActivity) : Function1<Int, Unit> {
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }
}
