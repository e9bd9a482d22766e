/*
 * Reloads the contact list with the stored company name, contact name and page number, whichever
 * dialog button index is passed in.
 */
package com.cyteza.easytouchind.ui.contacts

/** Retries loading contacts after a request failure. */
class ContactListFailRetry(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getContactList(companyName, contactName, pageNo)
    }
}
