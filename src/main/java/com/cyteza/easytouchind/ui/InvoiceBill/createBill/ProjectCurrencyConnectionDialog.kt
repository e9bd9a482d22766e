/*
 * Fills a builder with the connection message and an OK button whose handler calls
 * callProjectCurrencyDetails again for the same projectId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyConnectionDialog(
    private val activity: CreateBillActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_connection))
        // The projectId is handed on unchanged, so the retry requests the same project as the
        // failed call.
        p1.positiveButton(activity.getString(R.string.str_ok),
            ProjectCurrencyConnectionRetry(activity, projectId)
        )
    }
}
