/*
 * Fills an alert builder with the permanent delete prompt for one contact. As in
 * ConfirmDeleteDialog, OK goes to PermanentDeleteOk and Cancel to CancelPermanentDeleteDialog, and
 * only the message and OK label resources differ. The delete call runs only when the OK handler
 * fires.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class ConfirmPermanentDeleteDialog(
    private val fragment: CustomerListFragment,
    private val contact: ContactRecord,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(customAlertDialog: AlertDialog.Builder) {
        customAlertDialog.setMessage(fragment.getString(R.string.str_deletes_cust))
        customAlertDialog.positiveButton(fragment.getString(R.string.str_yes_delete),
            PermanentDeleteOk(contact, fragment, position))
        customAlertDialog.negativeButton(fragment.getString(R.string.str_cancel),
            CancelPermanentDeleteDialog
        )
    }
}
