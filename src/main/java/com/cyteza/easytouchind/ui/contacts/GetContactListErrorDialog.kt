/*
 * Shows the message text carried in the contact list response. When OK is pressed, it shows the
 * fragment's access-denied layout through GetContactListAccessDeniedListener instead of retrying
 * the request.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactListResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class GetContactListErrorDialog(
    private val response: ContactListResponse,
    private val fragment: CustomerListFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            GetContactListAccessDeniedListener(fragment)
        )
    }
}
