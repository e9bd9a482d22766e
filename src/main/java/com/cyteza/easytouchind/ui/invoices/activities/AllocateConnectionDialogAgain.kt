/*
 * Sets up an alert dialog builder with the connection-error message and an OK button that retries
 * the allocation request.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateConnectionDialogAgain(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str = activity.getString(R.string.str_ok)
        // This matches AllocateConnectionDialog; only the handler class differs, and both handlers
        // make the same activity call.
        builder.positiveButton(str, AllocateConnectionRetryActionAgain(activity, allocateId))
    }
}
