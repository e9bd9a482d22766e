/*
 * Integer click callback that ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

object InvoiceBillListenerOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
