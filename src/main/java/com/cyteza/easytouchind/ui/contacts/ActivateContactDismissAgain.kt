/*
 * Stateless no-argument handler; its empty invoke leaves all state unchanged.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ActivateContactDismissAgain : () -> Unit {
    override fun invoke() {
    }
}
