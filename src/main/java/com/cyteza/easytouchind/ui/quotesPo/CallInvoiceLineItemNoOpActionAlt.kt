/*
 * Zero-argument callback with an empty body; invoking it has no effect.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object CallInvoiceLineItemNoOpActionAlt : () -> Unit {
    override fun invoke() {}
}
