/*
 * Fills an alert dialog builder with the timeout message and an OK button. The button's action,
 * ProjectCurrencyTimeoutRetry, repeats the project currency request for the same project id.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ProjectCurrencyTimeoutDialog(
    private val activity: CreatePurchaseOrderActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyTimeoutRetry(activity, projectId)
        )
    }

}
