/*
 * When invoked with a button index, ignores it and calls fragment.callActivateContact again with
 * the active flag, client id and position given at construction.
 */
package com.cyteza.easytouchind.ui.contacts

internal class ActivateSupplierConnectionRetry(private val fragment: SupplierListFragment,
                                             private val active: Boolean,
                                             private val clientId: String,
                                             private val position: Int) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.callActivateContact(active, clientId, position)
    }
}
