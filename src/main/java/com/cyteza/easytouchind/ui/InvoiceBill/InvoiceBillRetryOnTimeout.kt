/*
 * Retry action for the timeout dialog. It discards p1 and calls callDeleteInvoiceBill again with
 * the stored id, position and four flags, so the retried request matches the one that timed out.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

// this is timeout retry
class InvoiceBillRetryOnTimeout (private val fragment: InvoiceBillListingFragment,
                                 private val invoiceBillId: Int,
                                 private val position: Int,
                                 private val saleInvoice: Boolean,
                                 private val creditNote: Boolean,
                                 private val salePurchaseReturn: Boolean,
                                 private val challan: Boolean) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callDeleteInvoiceBill(invoiceBillId,position,saleInvoice,creditNote,salePurchaseReturn,challan)
    }
}
