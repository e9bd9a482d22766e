/*
 * Same behavior as LineItemConnectionRetry: it ignores the Int and calls
 * callInvoiceBillLineItemCalculationDetails on the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class LineItemConnectionRetryAgain(private val activity: CreateBillActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) = activity.callInvoiceBillLineItemCalculationDetails()
}
