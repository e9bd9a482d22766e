/*
 * Button handler from UnknownHostErrorDialog that sends the delete request again for the stored
 * invoiceBillId; the Int argument is unused.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

class RetryAfterUnknownHostListener(
    private val fragment : InvoiceBillDetailFragment,
    private val invoiceBillId: String
) : (Int) -> Unit {

    override operator fun invoke(p1: Int) {
        fragment.callDeleteInvoiceBill(invoiceBillId)
    }

}
