/*
 * Sets up an alert dialog builder with the failure string resource and an OK button that sends the
 * allocation request again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateFailDialog(
    private val activity: CreateInvoiceActivity,
    private val allocateId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str = activity.getString(R.string.str_ok)
        // Passing allocateId into the handler means the retry targets the same allocation the
        // failed call used.
        builder.positiveButton(str, AllocateFailRetryAction(activity, allocateId))
    }
}
