/*
 * Retries a contact delete on the fragment with the stored position and customerId, ignoring which
 * button index was clicked.
 */
package com.cyteza.easytouchind.ui.contacts

/** Retries deleting a contact. */
class CallDeleteContactRetry(
    private val fragment: SupplierListFragment,
    private val position: Int,
    private val customerId: String
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.callDeleteContact(position, customerId)
    }

}
