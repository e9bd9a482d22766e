/*
 * Stateless click handler for the permission alert that ignores which and does nothing.
 */
package com.cyteza.easytouchind.ui.reports

internal object ReportAlertOk : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
