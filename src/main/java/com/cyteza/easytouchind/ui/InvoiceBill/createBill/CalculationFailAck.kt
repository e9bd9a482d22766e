/*
 * Does nothing when clicked, so OK just closes the failure dialog; being an object, one instance
 * is shared.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object CalculationFailAck : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
