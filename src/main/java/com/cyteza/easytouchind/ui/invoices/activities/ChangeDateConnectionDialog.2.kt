package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Builds the change-date connection-error dialog. OK reruns the change-date request instead of
 * closing the screen.
 */
class ChangeDateConnectionDialog(private val activity: CreateInvoiceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity?.resources?.getString(R.string.str_connection))
        builder.positiveButton(activity.getString(R.string.str_ok), ChangeDateConnectionRetry(activity))
    }
}
