package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Same message and retry as DeleteSupplierConnectionDialog, but the OK button uses
 * DeleteContactConnectionRetryAgain with the same position and customerID.
 */
internal class DeleteContactConnectionDialogAgain(private val fragment: SupplierListFragment,
                                                 private val position: Int,
                                                 private val customerID: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok),
                DeleteContactConnectionRetryAgain(fragment, position, customerID))
    }
}
