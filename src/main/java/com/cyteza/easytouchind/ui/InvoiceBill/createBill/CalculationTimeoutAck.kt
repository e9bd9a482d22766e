/*
 * Does nothing when clicked, so OK only closes the timeout dialog; one shared instance serves
 * every use.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object CalculationTimeoutAck : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
