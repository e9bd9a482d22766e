/*
 * Timeout-dialog button handler that ignores which and calls callAllocateInvoiceDetail again with
 * allocateId.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class AllocateTimeoutRetryAction(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callAllocateInvoiceDetail(allocateId) }
}
