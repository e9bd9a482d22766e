/*
 * Button handler that ignores which and requests the change-date details from the activity again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class ChangeDateConnectionRetryAction(private val activity: CreateInvoiceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callChangeDateDetails() }
}
