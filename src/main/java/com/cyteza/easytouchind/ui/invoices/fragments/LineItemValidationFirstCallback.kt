/*
 * Int callback that ignores its argument and asks the fragment to recalculate line items with both
 * flags true.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal class LineItemValidationFirstCallback(private val fragment: AddLineItemInvoiceFragment) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(true, true)
    }
}
