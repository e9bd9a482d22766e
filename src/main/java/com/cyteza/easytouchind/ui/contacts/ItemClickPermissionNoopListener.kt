/*
 * A do-nothing button callback for the item-click permission alert; it ignores which button was
 * pressed.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ItemClickPermissionNoopListener : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
