/*
 * Stateless click handler that ignores which and does nothing.
 */
package com.cyteza.easytouchind.ui.reports

internal object ReportMessageOk : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
