/*
 * Builds the same connection-message dialog as GetContactListConnectionDialog. The only difference
 * is that its OK button uses GetContactListConnectionErrorRetryListener, which repeats the contact
 * list request with the captured company name, contact name and page.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GetContactListConnectionErrorDialog(
    private val fragment: CustomerListFragment,
    private val companyName: String,
    private val contactName: String,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            GetContactListConnectionErrorRetryListener(fragment, companyName, contactName, pageNo)
        )
    }
}
