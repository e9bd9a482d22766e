/*
 * Configures a dialog with the connection error string and an OK button that calls contact
 * deletion again. The position and customer ID given here are forwarded unchanged to
 * DeleteSupplierConnectionRetry, which passes them to fragment.callDeleteContact.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteSupplierConnectionDialog(private val fragment: SupplierListFragment,
                                            private val position: Int,
                                            private val customerID: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok),
                DeleteSupplierConnectionRetry(fragment, position, customerID))
    }
}
