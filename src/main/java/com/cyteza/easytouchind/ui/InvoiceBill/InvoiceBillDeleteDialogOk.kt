/*
 * No-op action for the delete failure dialog's OK button; the Int argument is ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

object InvoiceBillDeleteDialogOk : (Int) -> Unit {
    override fun invoke(dialogInterface: Int) {
    }
}
