/*
 * Builds the connection-error alert for creating the purchase order. Unlike the date-change
 * alerts, OK does not retry: CreatePoConnectionOkClick closes the screen instead.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreatePoConnectionDialog (private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_connection))
            positiveButton(activity.getString(R.string.str_ok), CreatePoConnectionOkClick(activity))
        }
    }

}
