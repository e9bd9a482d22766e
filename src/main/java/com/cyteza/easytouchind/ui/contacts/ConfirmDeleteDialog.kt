package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Builds the delete prompt for one contact. OK passes this contact and its list position to
 * PermanentDeleteOk. Cancel goes through CancelPermanentDeleteDialog.
 */
internal class ConfirmDeleteDialog(
    private val fragment: CustomerListFragment,
    private val contact: ContactRecord,
    private val position: Int
) : (AlertDialog.Builder) -> Unit  {
    override fun invoke(customAlertDialog: AlertDialog.Builder) {
        customAlertDialog.setMessage(fragment.getString(R.string.str_delete_cust))
        customAlertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            PermanentDeleteOk(contact, fragment, position)
        )
        customAlertDialog.negativeButton(fragment.getString(R.string.str_cancel), CancelPermanentDeleteDialog)

    }

}
