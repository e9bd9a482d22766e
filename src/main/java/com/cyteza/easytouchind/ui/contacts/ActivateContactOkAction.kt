/*
 * A shared, stateless button handler whose invoke ignores its Int and does nothing.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ActivateContactOkAction : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
