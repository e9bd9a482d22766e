/*
 * Empty button action used for the OK button of ItemClickPermissionDialog.
 */
package com.cyteza.easytouchind.ui.inventory

object PermissionDialogPositiveClick : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }

}
