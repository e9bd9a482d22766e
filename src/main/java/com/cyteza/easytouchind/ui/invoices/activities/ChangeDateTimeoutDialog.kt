/*
 * Sets up an alert dialog builder with the timeout string resource and an OK button that calls
 * callChangeDateDetails on the activity again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ChangeDateTimeoutDialog(private val activity: CreateInvoiceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        val str = activity.getString(R.string.str_ok)
        builder.positiveButton(str, ChangeDateTimeoutRetryAction(activity))
    }
}
