/*
 * OK-button callback for EFilePermissionPermissionDialog; invoking it performs no action.
 */
package com.cyteza.easytouchind.ui.dashboard

internal object EFilePermissionOkClick : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
