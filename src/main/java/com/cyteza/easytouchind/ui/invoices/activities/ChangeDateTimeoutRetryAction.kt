package com.cyteza.easytouchind.ui.invoices.activities

/**
 * Timeout-dialog button handler that ignores which and requests the change-date details again.
 */
internal class ChangeDateTimeoutRetryAction(private val activity: CreateInvoiceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callChangeDateDetails() }
}
