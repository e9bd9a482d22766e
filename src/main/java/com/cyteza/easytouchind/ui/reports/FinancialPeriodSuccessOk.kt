/*
 * Stateless click handler that ignores which and does nothing on click.
 */
package com.cyteza.easytouchind.ui.reports

internal object FinancialPeriodSuccessOk : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
