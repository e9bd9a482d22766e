/*
 * Fills an AlertDialog.Builder after a contact-list timeout, with the timeout message and an OK
 * button that reloads the list.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a retry dialog after a contact list timeout. */
class ContactListTimeoutDialog(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_timeout))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // Uses the companyName, contactName and pageNo captured at construction, so the
                // retry requests that same page again.
                fragment.getContactList(companyName, contactName, pageNo)
            }
        }
    }

}
