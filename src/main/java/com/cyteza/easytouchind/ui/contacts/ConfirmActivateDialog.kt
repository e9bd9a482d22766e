/*
 * Fills an alert builder with the activate prompt for one contact. OK gets an ActivateContactOk
 * that holds this fragment, contact and position, so activation runs only when OK is clicked.
 * Cancel goes to the shared CancelActivateDialog. All texts come from the fragment's string
 * resources, so the fragment must be attached when this runs.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class ConfirmActivateDialog(
    private val fragment: CustomerListFragment,
    private val contact: ContactRecord,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(customAlertDialog: AlertDialog.Builder) {
        customAlertDialog.setMessage(fragment.getString(R.string.str_activate_cust))
        customAlertDialog.positiveButton(fragment.getString(R.string.str_ok), ActivateContactOk(fragment, contact, position))
        customAlertDialog.negativeButton(fragment.getString(R.string.str_cancel), CancelActivateDialog)
    }
}
