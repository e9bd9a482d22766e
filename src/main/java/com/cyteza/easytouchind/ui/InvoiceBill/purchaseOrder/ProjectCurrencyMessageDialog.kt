/*
 * Fills an alert dialog builder with the message text carried in the project currency response and
 * an OK button whose action does nothing further, so no request is repeated. The activity is used
 * only to look up the button label.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

class ProjectCurrencyMessageDialog(
    private val response: InvoiceBillProjectCurrencyDetailsResponse,
    private val activity: CreatePurchaseOrderActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyMessageDismiss
        )
    }

}
