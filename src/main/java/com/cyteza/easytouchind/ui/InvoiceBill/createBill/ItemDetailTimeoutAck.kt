/*
 * Does nothing when clicked, so OK only closes the item detail timeout dialog; one instance serves
 * every use.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object ItemDetailTimeoutAck : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
