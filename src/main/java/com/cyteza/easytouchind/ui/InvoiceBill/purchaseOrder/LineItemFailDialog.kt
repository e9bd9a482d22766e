/*
 * Fills an alert dialog builder with the failure message and an OK button. The button's action
 * reruns the activity's line-item calculation request with the same list of line items this dialog
 * was given.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.positiveButton

class LineItemFailDialog(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            LineItemFailRetry(activity, lineItem)
        )
    }

}
