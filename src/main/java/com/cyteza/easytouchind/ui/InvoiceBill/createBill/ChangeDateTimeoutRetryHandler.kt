/*
 * Timeout retry action: calls callChangeDateDetails, ignoring the button index.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class ChangeDateTimeoutRetryHandler(private val activity: CreateBillActivity) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callChangeDateDetails() }
}
