/*
 * Retry handler for the timeout dialog: discards which and calls fragment.callDeleteContact with
 * the stored position and customer ID.
 */
package com.cyteza.easytouchind.ui.contacts

internal class DeleteSupplierTimeoutRetry(private val fragment: SupplierListFragment,
                                        private val position: Int,
                                        private val customerID: String) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.callDeleteContact(position, customerID)
    }
}
