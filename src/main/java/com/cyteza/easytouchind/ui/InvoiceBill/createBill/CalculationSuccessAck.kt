/*
 * Does nothing when clicked, so OK only closes the success dialog; one shared instance serves
 * every use.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object CalculationSuccessAck : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
