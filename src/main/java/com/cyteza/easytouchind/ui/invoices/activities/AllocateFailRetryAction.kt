/*
 * Failure-dialog button handler that ignores which and sends the allocation request again for
 * allocateId.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class AllocateFailRetryAction(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callAllocateInvoiceDetail(allocateId) }
}
