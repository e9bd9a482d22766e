/*
 * OK-button callback for CallDashboardDetailsPermissionDialog; invoking it performs no action.
 */
package com.cyteza.easytouchind.ui.dashboard

internal object CallDashboardDetailsOkClick: Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
