/*
 * Button handler from ConnectErrorDialog that sends the delete request again for the stored
 * invoiceBillId; the Int argument is unused.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

class RetryAfterConnectExceptionListener(
    private val fragment : InvoiceBillDetailFragment,
    private val invoiceBillId: String
) : (Int) -> Unit {

    override operator fun invoke(p1: Int) {
        fragment.callDeleteInvoiceBill(invoiceBillId)
    }

}
