/*
 * Builds the connection-problem dialog for a contact list load, taking the message from resources.
 * Its OK button calls getContactList again with the same company name, contact name and page
 * number captured here.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GetContactListConnectionDialog(
    private val fragment: CustomerListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            GetContactListConnectionRetryListener(fragment, companyName, contactName, pageNo)
        )
    }
}
