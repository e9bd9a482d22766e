/*
 * Builds the network-error alert for purchase order creation from the str_connection text. OK is
 * handled by CreatePoNetworkOkClick, which finishes the activity instead of retrying.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreatePoNetworkDialog  (private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_connection))
            positiveButton(activity.getString(R.string.str_ok), CreatePoNetworkOkClick(activity)
            )
        }
    }

}
