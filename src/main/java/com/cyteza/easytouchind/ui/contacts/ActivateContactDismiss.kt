/*
 * Stateless no-argument handler whose invoke body is empty, so calling it has no effect.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ActivateContactDismiss : () -> Unit {
    override fun invoke() {

    }
}
