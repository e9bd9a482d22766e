/*
 * Builds the connection-error dialog for the line item calculation: the message comes from
 * str_connection, and the OK-labelled positiveButton gets a LineItemConnectionRetry that carries
 * the same lineItem list, so a retry sends again the items this dialog was created with.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.positiveButton

class LineItemConnectionDialog(private val activity: CreatePurchaseOrderActivity,
private val lineItem: ArrayList<LineItemDetail>): (AlertDialog.Builder)->Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        showDialog.positiveButton(
                activity.getString(R.string.str_ok),
                LineItemConnectionRetry(activity, lineItem)
        )
    }
}
