/*
 * Configures an AlertDialog.Builder to show the connection error string with an OK button that
 * calls contact activation again. The fragment, active flag, client id and position are captured
 * at construction and passed unchanged to ActivateSupplierConnectionRetry, so pressing OK repeats
 * the original request.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateSupplierConnectionDialog(private val fragment: SupplierListFragment,
                                              private val active: Boolean,
                                              private val clientId: String,
                                              private val position: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok),
                ActivateSupplierConnectionRetry(fragment, active, clientId, position))
    }
}
