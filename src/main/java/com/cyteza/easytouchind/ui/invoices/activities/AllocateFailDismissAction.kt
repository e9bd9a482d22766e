package com.cyteza.easytouchind.ui.invoices.activities

/**
 * Singleton button handler that does nothing for any button index.
 */
internal object AllocateFailDismissAction : (Int) -> Unit {
    override fun invoke(which: Int) { /* no-op */ }
}
