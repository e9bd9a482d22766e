/*
 * Reloads the contact list with the stored company name, contact name and page number, and ignores
 * which.
 */
package com.cyteza.easytouchind.ui.contacts

/** Retries loading contacts after a timeout. */
class ContactListTimeoutRetry(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getContactList(companyName, contactName, pageNo)
    }

}
