/*
 * Does nothing when clicked, so OK only closes the item detail dialog; one shared instance serves
 * every use.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object ItemDetailAck : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
