/*
 * Button callback that ignores the button index and re-sends invoice bill creation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class AllocateConnectionRetryHandler(private val activity: CreateBillActivity) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callCreateInvoiceBill() }
}
