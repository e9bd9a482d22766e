/*
 * Fills an AlertDialog.Builder after a contact-list connection error, with the connection message
 * and an OK button that reloads the list.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a retry dialog for contact list connection errors. */
class ContactListConnectionDialog(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // Reloads with the company name, contact name and page number captured at
                // construction, so pressing OK repeats the request for that same page.
                fragment.getContactList(companyName, contactName, pageNo)
            }
        }
    }

}
