/*
 * Button handler for DeleteInvoiceBillErrorDialog that takes no action when invoked.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

object DeleteInvoiceBillAckListener : (Int) -> Unit {

    override operator fun invoke(p1: Int) {
    }
}
