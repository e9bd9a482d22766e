/*
 * Sets up an alert dialog builder with the timeout string resource and an OK button whose handler
 * requests the same allocation again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateTimeoutDialog(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        val str = activity.getString(R.string.str_ok)
        // The retry handler stores allocateId so the repeated call uses the same allocation.
        builder.positiveButton(str, AllocateTimeoutRetryAction(activity, allocateId))
    }
}
