/*
 * A shared listener that does nothing when clicked, leaving the activity open.
 */
package com.cyteza.easytouchind.ui.contacts

internal object CreateContactSaveTimeoutNoOpListener : (Int) -> Unit {
    override fun invoke(which: Int) = Unit
}
