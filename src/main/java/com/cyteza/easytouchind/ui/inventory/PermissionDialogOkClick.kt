/*
 * Button action with an empty body, so invoking it has no effect.
 */
package com.cyteza.easytouchind.ui.inventory

object  PermissionDialogOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
