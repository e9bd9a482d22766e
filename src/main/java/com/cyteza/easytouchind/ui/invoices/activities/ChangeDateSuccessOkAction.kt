package com.cyteza.easytouchind.ui.invoices.activities

/**
 * Singleton OK handler for the date-change success dialog; it does nothing.
 */
internal object ChangeDateSuccessOkAction : (Int) -> Unit {
    override fun invoke(which: Int) { /* no-op */ }
}
