/*
 * Singleton click handler with an empty body; its Int argument is ignored.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal object SaveErrorDismissAction : (Int) -> Unit {
    override fun invoke(dummy: Int) {}
}
