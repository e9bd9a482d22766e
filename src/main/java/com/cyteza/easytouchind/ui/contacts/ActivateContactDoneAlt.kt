/*
 * A shared no-argument callback whose invoke does nothing.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ActivateContactDoneAlt : () -> Unit {
    override fun invoke() {
    }
}
