/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button whose handler,
 * DeleteContactConnectionRetryAlt, calls fragment.callDeleteContact again with the same position
 * and customer id.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteContactConnectionDialogAlt(
    private val fragment: CustomerListFragment,
    private val position: Int,
    private val customerID: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_connection))
        // The handler holds the original arguments, so the same row and customer are targeted
        // again.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            DeleteContactConnectionRetryAlt(fragment, position, customerID)
        )
    }
}
