package com.cyteza.easytouchind.ui.contacts

/** Click handler for the view-creation permission dialog; does nothing. */
object OnCreateViewPermissionDismiss : (Int) -> Unit {

    /**
     * The button index is ignored, and no state changes.
     */
    override fun invoke(which: Int) {
    }

}
