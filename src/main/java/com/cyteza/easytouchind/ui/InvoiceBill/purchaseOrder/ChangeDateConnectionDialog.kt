/*
 * Builds the alert for a connection problem during the date change from the str_connection text.
 * Its OK button goes to ChangeDateConnectionRetryClick, which calls callChangeDateDetails() again
 * so the request is retried.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateConnectionDialog(private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_connection))
            positiveButton(activity.getString(R.string.str_ok), ChangeDateConnectionRetryClick(activity)
            )
        }
    }

}
