/*
 * Retry action used by the generic failure dialog. The Int p1 is unused; the delete is repeated
 * through callDeleteInvoiceBill with the invoice id, list position and document-type flags stored
 * when this object was built.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

// this {{Invoice Bill}} is failure retry
class InvoiceBillRetryOnFailure (private val fragment: InvoiceBillListingFragment,
                                 private val invoiceBillId: Int,
                                 private val position: Int,
                                 private val saleInvoice: Boolean,
                                 private val creditNote: Boolean,
                                 private val salePurchaseReturn: Boolean,
                                 private val challan: Boolean) : (Int) -> Unit{
    override fun invoke(p1: Int) {
        fragment.callDeleteInvoiceBill(invoiceBillId,position,saleInvoice,creditNote,salePurchaseReturn,challan)
    }
}
