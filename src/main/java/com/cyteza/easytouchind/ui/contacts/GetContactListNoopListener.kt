/*
 * A single shared button callback that ignores the pressed button and does nothing.
 */
package com.cyteza.easytouchind.ui.contacts

internal object GetContactListNoopListener : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
