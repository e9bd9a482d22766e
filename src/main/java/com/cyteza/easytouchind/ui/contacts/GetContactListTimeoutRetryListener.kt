/*
 * A retry callback that ignores the button index and calls getContactList again with the company
 * name, contact name and page it holds.
 */
package com.cyteza.easytouchind.ui.contacts

internal class GetContactListTimeoutRetryListener(
    private val fragment: CustomerListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.getContactList(companyName, contactName, pageNo)
    }
}
