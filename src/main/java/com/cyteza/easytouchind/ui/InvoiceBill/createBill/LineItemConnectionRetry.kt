/*
 * Ignores its Int argument and calls callInvoiceBillLineItemCalculationDetails on the held
 * activity once more.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class LineItemConnectionRetry(private val activity: CreateBillActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) = activity.callInvoiceBillLineItemCalculationDetails()
}
