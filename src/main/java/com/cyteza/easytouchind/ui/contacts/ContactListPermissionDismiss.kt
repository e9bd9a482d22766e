package com.cyteza.easytouchind.ui.contacts

/** Click handler for the contact-list permission dialog; does nothing. */
object ContactListPermissionDismiss : (Int) -> Unit {

    /**
     * The button index is accepted and ignored, and no state changes.
     */
    override fun invoke(which: Int) {
    }

}
