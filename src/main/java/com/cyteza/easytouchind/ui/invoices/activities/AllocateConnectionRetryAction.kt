/*
 * Button handler that ignores the pressed index and requests allocation details again for its
 * stored allocateId.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class AllocateConnectionRetryAction(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callAllocateInvoiceDetail(allocateId) }
}
