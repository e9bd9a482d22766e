/*
 * Stateless singleton button callback that ignores the click and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

object InvoiceBillDetailPdfNoOpHandler: (Int) -> Unit {
    override fun invoke(which: Int) {
        // intentional no-op
    }
}
