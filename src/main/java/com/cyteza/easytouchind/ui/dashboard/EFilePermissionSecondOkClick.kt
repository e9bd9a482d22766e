/*
 * OK-button callback for EFilePermissionSecondDialog; its body takes no action.
 */
package com.cyteza.easytouchind.ui.dashboard

internal object EFilePermissionSecondOkClick : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
