/*
 * Asks the fragment to activate the chosen contact, passing the record's status, its customer id
 * converted to text, and its list position.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.contactList.ContactRecord

internal class ItemClickActivateListener(
    private val fragment: CustomerListFragment,
    private val record: ContactRecord,
    private val position: Int
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.callActivateContact(record.status, record.customerId.toString(), position)
    }
}
