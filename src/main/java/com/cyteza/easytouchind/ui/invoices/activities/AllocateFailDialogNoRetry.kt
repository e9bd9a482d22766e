/*
 * Sets up an alert dialog builder with the failure message and an OK button whose handler does
 * nothing, so no request is sent again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Only the activity is kept, because no allocation id is needed when nothing is retried.
 */
internal class AllocateFailDialogNoRetry(
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str = activity.getString(R.string.str_ok)
        builder.positiveButton(str, AllocateFailDismissAction)
    }
}
