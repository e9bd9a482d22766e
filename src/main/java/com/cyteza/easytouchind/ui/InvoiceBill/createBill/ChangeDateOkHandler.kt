/*
 * No-op OK action for the date-change result dialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object ChangeDateOkHandler : (Int) -> Unit {
    override fun invoke(which: Int) { }
}
