/*
 * Sets up an alert dialog builder to show the connection-error string resource, with an OK button
 * whose handler asks the activity for allocation details again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateConnectionDialog(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str = activity.getString(R.string.str_ok)
        // The handler keeps allocateId, so pressing OK retries the same allocation.
        builder.positiveButton(str, AllocateConnectionRetryAction(activity, allocateId))
    }
}
