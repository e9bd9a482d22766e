/*
 * Builds the timeout alert for purchase order creation from the str_timeout text. OK goes to
 * CreatePoTimeoutOkClick, which finishes the activity rather than sending the request again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreatePoTimeoutDialog (private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_timeout))
            positiveButton(activity.getString(R.string.str_ok), CreatePoTimeoutOkClick(activity)
            )
        }
    }
}
