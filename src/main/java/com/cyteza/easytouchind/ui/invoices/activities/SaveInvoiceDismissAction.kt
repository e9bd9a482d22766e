/*
 * Button handler whose invoke ignores the pressed button's index and runs no code.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal object SaveInvoiceDismissAction : Function1<Int, Unit> {
    override fun invoke(which: Int) {
    }
}
