/*
 * Button handler with an empty body; it ignores the integer argument.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

object SaveResponseDismiss: (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
