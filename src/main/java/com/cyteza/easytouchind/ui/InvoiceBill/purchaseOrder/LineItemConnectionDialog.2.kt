package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Connection-error prompt for the line-item calculation. Its only button resends the same list
 * through LineItemConnectionRetry.
 */
class LineItemConnectionDialog(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            LineItemConnectionRetry(activity, lineItem)
        )
    }

}
