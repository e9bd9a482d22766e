/*
 * Sets the dialog message to the failure string and binds OK to ActivateSupplierFailRetry, which
 * carries the same fragment, active flag, client id and position. It matches the connection and
 * timeout dialogs and differs only in the message resource.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateSupplierFailDialog(private val fragment: SupplierListFragment,
                                        private val active: Boolean,
                                        private val clientId: String,
                                        private val position: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok),
                ActivateSupplierFailRetry(fragment, active, clientId, position))
    }
}
