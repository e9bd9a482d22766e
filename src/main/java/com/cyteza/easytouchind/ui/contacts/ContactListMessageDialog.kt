/*
 * Fills an AlertDialog.Builder with the message text from a ContactListResponse and an OK button
 * whose action block is empty.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.responseModels.contactList.ContactListResponse
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows the message returned by the contact list API. */
class ContactListMessageDialog(
    private val response: ContactListResponse,
    private val fragment: SupplierListFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // The text comes straight from the response rather than from string resources, so what
            // the user reads depends on the API reply.
            setMessage(response.message)
            positiveButton(fragment.getString(R.string.str_ok)) { }
        }
    }

}
