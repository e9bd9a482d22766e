package com.cyteza.easytouchind.ui.contacts

/** Click handler for the contact-list response message dialog; does nothing. */
object ContactListMessageDismiss : (Int) -> Unit {

    /**
     * The button index is ignored, and the click triggers no follow-up action.
     */
    override fun invoke(which: Int) {
    }

}
