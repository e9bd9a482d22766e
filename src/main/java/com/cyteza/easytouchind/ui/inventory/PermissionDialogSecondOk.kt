/*
 * OK-button handler that takes an Int and does nothing.
 */
package com.cyteza.easytouchind.ui.inventory

object PermissionDialogSecondOk : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
