/*
 * Builds the generic failure dialog for a contact list load. Its OK button calls getContactList
 * again with the company name, contact name and page number this dialog was created with.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GetContactListFailDialog(
    private val fragment: CustomerListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            GetContactListFailRetryListener(fragment, companyName, contactName, pageNo)
        )
    }
}
