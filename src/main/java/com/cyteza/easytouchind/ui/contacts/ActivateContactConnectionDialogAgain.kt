package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Same message and retry as ActivateSupplierConnectionDialog, but the OK button uses
 * ActivateContactConnectionRetryAgain with the same active, clientId and position.
 */
internal class ActivateContactConnectionDialogAgain(private val fragment: SupplierListFragment,
                                                   private val active: Boolean,
                                                   private val clientId: String,
                                                   private val position: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok),
                ActivateContactConnectionRetryAgain(fragment, active, clientId, position))
    }
}
