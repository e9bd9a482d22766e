/*
 * Stateless singleton click callback that ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

object SaveInvoiceResponseNoOpAction : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
