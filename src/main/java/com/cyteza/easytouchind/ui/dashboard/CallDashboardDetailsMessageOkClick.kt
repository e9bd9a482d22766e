/*
 * OK-button callback for CallDashboardDetailsMessageDialog; its body takes no action.
 */
package com.cyteza.easytouchind.ui.dashboard

internal object CallDashboardDetailsMessageOkClick : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
