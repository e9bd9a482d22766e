/*
 * Holds the active flag, client id and list position of an activation request and, when invoked
 * with a button index, sends them again through fragment.callActivateContact.
 */
package com.cyteza.easytouchind.ui.contacts

internal class ActivateContactConnectionRetryAgain(private val fragment: SupplierListFragment,
                                                  private val active: Boolean,
                                                  private val clientId: String,
                                                  private val position: Int) : (Int) -> Unit {
    /**
     * The which index is ignored, so every call repeats the same request.
     */
    override fun invoke(which: Int) {
        fragment.callActivateContact(active, clientId, position)
    }
}
