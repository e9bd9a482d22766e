/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button wired to
 * ChangeDateFailDismiss, whose handler does nothing, so pressing OK starts no retry.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateFailDialogAlt(private val activity: CreateInvoiceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity?.resources?.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), ChangeDateFailDismiss)
    }
}
