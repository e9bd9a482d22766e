/*
 * Int callback that ignores its argument and asks the fragment to recalculate line items with
 * flags true, then false.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal class LineItemValidationSecondCallback(private val fragment: AddLineItemInvoiceFragment) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(true, false)
    }
}
