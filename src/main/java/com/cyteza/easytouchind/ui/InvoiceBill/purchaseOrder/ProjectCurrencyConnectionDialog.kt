/*
 * Fills an alert dialog builder with the connection message and an OK button. The button's action
 * is ProjectCurrencyConnectionRetry, which repeats the project currency request for the same
 * project id.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ProjectCurrencyConnectionDialog(
    private val activity: CreatePurchaseOrderActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyConnectionRetry(activity, projectId)
        )
    }

}
