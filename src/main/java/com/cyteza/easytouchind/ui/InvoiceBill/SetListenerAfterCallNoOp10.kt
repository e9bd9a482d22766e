/*
 * Click handler for the OK button that ignores the index and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp10 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
