/*
 * A shared no-argument callback whose invoke does nothing.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ActivateContactDone : () -> Unit {
    override fun invoke() {
    }
}
