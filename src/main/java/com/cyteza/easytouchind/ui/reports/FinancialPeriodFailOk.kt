/*
 * Stateless click handler that ignores which and returns Unit.
 */
package com.cyteza.easytouchind.ui.reports

internal object FinancialPeriodFailOk : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
