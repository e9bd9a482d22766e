package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

/**
 * Stateless, so one shared object serves every date-change result dialog.
 */
object ChangeDateResultOkClick:((Int) -> Unit){
    override fun invoke(which: Int) {
        // Nothing to do; the dialog is only dismissed
    }
}
