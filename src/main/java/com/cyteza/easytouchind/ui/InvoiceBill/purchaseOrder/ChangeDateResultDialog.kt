/*
 * Shows the message from the date-change response as the alert text, without checking its content.
 * The OK button uses the shared ChangeDateResultOkClick object, whose handler does nothing. Unlike
 * the purchase order alerts, this does not call finish(), so CreatePurchaseOrderActivity stays
 * open after the result is read.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateResultDialog (private val response: InvoiceBillDateChangeDetailsResponse,
                              private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(response.message)
            positiveButton(activity.getString(R.string.str_ok),
                    ChangeDateResultOkClick
            )
        }
    }
}
