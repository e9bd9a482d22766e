/*
 * Shows the message field of an InvoiceBillLineItemCalculationResponse on the builder, and wires
 * the OK-labelled positiveButton to LineItemResponseOkAction, whose empty body means the handler
 * itself starts no further call.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

class LineItemResponseDialog(private val response: InvoiceBillLineItemCalculationResponse,
private val activity: CreatePurchaseOrderActivity): (AlertDialog.Builder)->Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(response.message)
        showDialog.positiveButton(activity.getString(R.string.str_ok), LineItemResponseOkAction)
    }
}
