/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button that reloads the
 * contact list, exactly as ContactListConnectionDialog does.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a retry dialog for contact list connection errors. */
class ContactListConnectionDialogAgain(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // The stored companyName, contactName and pageNo are passed unchanged, so pressing
                // OK requests that same page again.
                fragment.getContactList(companyName, contactName, pageNo)
            }
        }
    }

}
