/*
 * When clicked, it ignores the Int it receives and repeats the fragment's line-item calculation
 * call with the stored isFrom flag.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class CalculationFailRetry(private val fragment: AddLineItemBillFragment, private val isFrom: Boolean) : (Int) -> Unit {
    override fun invoke(value: Int) = fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
}
