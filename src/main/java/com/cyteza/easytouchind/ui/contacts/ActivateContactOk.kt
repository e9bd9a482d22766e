/*
 * Handles OK on the activate prompt: it ignores its argument and sends the fragment the contact's
 * status, its id as text and its list position.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.contactList.ContactRecord

internal class ActivateContactOk(
    private val fragment: CustomerListFragment,
    private val contact: ContactRecord,
    private val position: Int
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callActivateContact(
            contact.status,
            contact.customerId.toString(),
            position
        )
    }
}
