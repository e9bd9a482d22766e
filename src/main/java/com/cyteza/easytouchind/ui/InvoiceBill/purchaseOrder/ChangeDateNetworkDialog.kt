/*
 * Builds the network-error alert for the date change with the same str_connection text as
 * ChangeDateConnectionDialog. OK is handled by ChangeDateNetworkRetryClick, which retries the
 * request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateNetworkDialog (private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_connection))
            positiveButton(activity.getString(R.string.str_ok), ChangeDateNetworkRetryClick(activity)
            )
        }
    }

}
