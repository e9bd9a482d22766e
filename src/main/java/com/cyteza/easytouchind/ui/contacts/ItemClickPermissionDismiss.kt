package com.cyteza.easytouchind.ui.contacts

/** Click handler for the item-click permission dialog; does nothing. */
object ItemClickPermissionDismiss : (Int) -> Unit {

    /**
     * The button index is ignored, and no state changes.
     */
    override fun invoke(which: Int) {
    }

}
