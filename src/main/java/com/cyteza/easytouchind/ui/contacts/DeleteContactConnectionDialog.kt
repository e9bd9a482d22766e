/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button whose handler,
 * DeleteContactConnectionRetry, calls fragment.callDeleteContact again with the same position and
 * customer id.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteContactConnectionDialog(
    private val fragment: CustomerListFragment,
    private val position: Int,
    private val customerID: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_connection))
        // The handler is built here with the constructor values, so the repeated delete targets
        // the same row and customer.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            DeleteContactConnectionRetry(fragment, position, customerID)
        )
    }
}
