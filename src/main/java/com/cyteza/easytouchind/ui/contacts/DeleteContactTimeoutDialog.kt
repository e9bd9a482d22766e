/*
 * Fills an AlertDialog.Builder with the timeout message and an OK button whose handler,
 * DeleteContactTimeoutRetry, calls fragment.callDeleteContact again with the same position and
 * customer id.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteContactTimeoutDialog(
    private val fragment: CustomerListFragment,
    private val position: Int,
    private val customerID: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_timeout))
        // The handler keeps the original arguments, so the delete is repeated unchanged.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            DeleteContactTimeoutRetry(fragment, position, customerID)
        )
    }
}
