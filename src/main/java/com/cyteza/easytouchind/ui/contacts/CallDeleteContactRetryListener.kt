/*
 * A button callback that ignores which button was pressed and asks the fragment to delete the same
 * contact again.
 */
package com.cyteza.easytouchind.ui.contacts

internal class CallDeleteContactRetryListener(
    private val fragment: CustomerListFragment,
    private val position: Int,
    private val customerId: String
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.callDeleteContact(position, customerId)
    }
}
