/*
 * Builds the timeout message dialog for contact activation. Its OK button gets an
 * ActivateSupplierTimeoutRetry holding the same fragment, active flag, client id and position, so
 * confirming sends the identical activation request again.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateSupplierTimeoutDialog(private val fragment: SupplierListFragment,
                                           private val active: Boolean,
                                           private val clientId: String,
                                           private val position: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok),
                ActivateSupplierTimeoutRetry(fragment, active, clientId, position))
    }
}
