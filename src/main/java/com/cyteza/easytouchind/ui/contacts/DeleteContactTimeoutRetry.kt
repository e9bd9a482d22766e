/*
 * Button handler that reruns the contact delete call on the fragment with the position and
 * customer id it was built with.
 */
package com.cyteza.easytouchind.ui.contacts

internal class DeleteContactTimeoutRetry(
    private val fragment: CustomerListFragment,
    private val position: Int,
    private val customerID: String
) : (Int) -> Unit {
    /**
     * The Int argument is ignored.
     */
    override fun invoke(p1: Int) {
fragment.callDeleteContact(position, customerID)
    }
}
