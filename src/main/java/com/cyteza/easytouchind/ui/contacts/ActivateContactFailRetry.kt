/*
 * Button handler that reruns the contact activation call on the fragment with the values captured
 * when it was built.
 */
package com.cyteza.easytouchind.ui.contacts

internal class ActivateContactFailRetry(
    private val fragment: CustomerListFragment,
    private val active: Boolean,
    private val clientId: String,
    private val position: Int
) : (Int) -> Unit {
    /**
     * The Int argument is ignored.
     */
    override fun invoke(p1: Int) {
fragment.callActivateContact(active, clientId, position)
    }
}
