package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.contactList.ContactRecord

/** Requests an activation change for the selected contact, passing its current status. */
class ActivateContactAction(
    private val fragment: SupplierListFragment,
    private val record: ContactRecord,
    private val position: Int
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        // It passes the record's current status rather than a target status, and customerId is
        // converted with toString first.
        fragment.callActivateContact(record.status, record.customerId.toString(), position)
    }

}
