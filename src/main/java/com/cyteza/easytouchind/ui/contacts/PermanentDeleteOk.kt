/*
 * Handles OK on both delete prompts: it ignores its argument and passes the fragment the position
 * and the contact's id as text.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.contactList.ContactRecord

internal class PermanentDeleteOk(
    private val contact: ContactRecord,
    private val fragment: CustomerListFragment,
    private val position: Int
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callDeleteContact(
            position,
            contact.customerId.toString()
        )
    }
}
