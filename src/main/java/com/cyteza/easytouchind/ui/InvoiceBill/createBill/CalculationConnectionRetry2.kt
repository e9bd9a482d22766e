/*
 * When clicked, it ignores the Int it receives and reruns the fragment's line-item calculation
 * with the stored isFrom flag.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class CalculationConnectionRetry2(private val fragment: AddLineItemBillFragment, private val isFrom: Boolean) :
    (Int) -> Unit {
    override fun invoke(value: Int) = fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
}
