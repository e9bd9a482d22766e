/*
 * Behaves the same as ContactListConnectionRetry: it reloads the contact list with the stored
 * arguments and ignores which.
 */
package com.cyteza.easytouchind.ui.contacts

/** Retries loading contacts after a connection error. */
class ContactListConnectionRetryAgain(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getContactList(companyName, contactName, pageNo)
    }

}
