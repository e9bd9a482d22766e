/*
 * OK-button callback for the theme PDF dialog; it ignores the index and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

object MultipleThemePdfOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
