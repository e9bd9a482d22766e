/*
 * Fills an AlertDialog.Builder after a contact delete fails, with a failure message and an OK
 * button that retries the delete.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a retry dialog after deleting a contact fails. */
class CallDeleteContactFailDialog(
    private val fragment: SupplierListFragment,
    private val position: Int,
    private val customerId: String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // The retry reuses the position and customerId captured at construction, so it
                // targets the same row and customer again.
                fragment.callDeleteContact(position, customerId)
            }
        }
    }

}
