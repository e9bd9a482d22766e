/*
 * Button handler object that accepts the clicked index and ignores it.
 */
package com.cyteza.easytouchind.ui.contacts

internal object ActivateContactModelDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {

    }
}
