/*
 * Shows the message from the purchase order creation response as the alert text. The code does not
 * branch on the response, so every result is handled the same way: pressing OK runs
 * CreatePoResultOkClick, which finishes the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.utils.positiveButton

class CreatePoResultDialog (private val response: CreateQuotePOResponse,
                            private val activity: CreatePurchaseOrderActivity
): ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(response.message)
            positiveButton(activity.getString(R.string.str_ok),
                    CreatePoResultOkClick(activity)
            )
        }
    }
}
