/*
 * OK-button callback for EFilePermissionMessageDialog; its body takes no action.
 */
package com.cyteza.easytouchind.ui.dashboard

internal object EFilePermissionMessageOkClick : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
