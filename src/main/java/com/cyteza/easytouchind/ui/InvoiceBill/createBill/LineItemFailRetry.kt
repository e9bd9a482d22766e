/*
 * Ignores its Int argument and calls callInvoiceBillLineItemCalculationDetails on the held
 * activity again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class LineItemFailRetry(private val activity: CreateBillActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) = activity.callInvoiceBillLineItemCalculationDetails()
}
