/*
 * When clicked, it ignores the Int it receives and reissues the fragment's line-item calculation
 * request with the stored isFrom flag.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class CalculationConnectionRetry1(private val fragment: AddLineItemBillFragment, private val isFrom: Boolean) : (Int) -> Unit {
    override fun invoke(value: Int) =
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
}
