/*
 * Retry action attached to the connection-error dialog. It ignores its Int argument and calls
 * callDeleteInvoiceBill again with the id, position and four flags captured when the error
 * occurred, so the same row is targeted.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

// this is connection retry
class InvoiceBillRetryOnConnection (private val fragment: InvoiceBillListingFragment,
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
