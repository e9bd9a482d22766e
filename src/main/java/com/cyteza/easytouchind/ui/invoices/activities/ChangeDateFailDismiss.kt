/*
 * Button handler that ignores its index and performs no action.
 */
package com.cyteza.easytouchind.ui.invoices.activities

object ChangeDateFailDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {
        // do nothing
    }
}
