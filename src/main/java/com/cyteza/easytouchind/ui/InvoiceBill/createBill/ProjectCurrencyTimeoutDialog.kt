/*
 * Fills a builder with the timeout message and an OK button whose handler calls
 * callProjectCurrencyDetails again for the given projectId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyTimeoutDialog(
    private val activity: CreateBillActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_timeout))
        // Unlike LineItemTimeoutDialog, a timeout here is followed by a retry through
        // ProjectCurrencyTimeoutRetry.
        p1.positiveButton(activity.getString(R.string.str_ok),
            ProjectCurrencyTimeoutRetry(activity, projectId)
        )
    }
}
