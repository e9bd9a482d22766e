/*
 * Dialog button callback that holds the bill activity; its invoke body does nothing with the
 * index.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ChangeDateConnectionListener(private val activity: CreateBillActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
