/*
 * OK-button callback for the invoice alert that ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

object InvoiceBillAlertOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
