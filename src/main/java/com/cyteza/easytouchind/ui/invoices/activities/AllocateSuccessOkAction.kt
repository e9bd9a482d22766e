package com.cyteza.easytouchind.ui.invoices.activities

/**
 * Singleton OK handler for the allocation success dialog; it does nothing.
 */
internal object AllocateSuccessOkAction : (Int) -> Unit {
    override fun invoke(which: Int) { /* no-op */ }
}
