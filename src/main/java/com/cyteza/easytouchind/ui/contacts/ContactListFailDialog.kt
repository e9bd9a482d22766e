/*
 * Fills an AlertDialog.Builder after a contact-list request fails, with the failure message and an
 * OK button that reloads the list.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a retry dialog when a contact list request fails. */
class ContactListFailDialog(
    private val fragment: SupplierListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // Passes the stored companyName, contactName and pageNo back unchanged, so the
                // retry asks for the same page again.
                fragment.getContactList(companyName, contactName, pageNo)
            }
        }
    }

}
