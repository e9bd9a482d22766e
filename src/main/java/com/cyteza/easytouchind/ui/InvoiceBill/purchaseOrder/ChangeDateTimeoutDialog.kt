/*
 * Builds the timeout alert for the date change from the str_timeout text. OK goes to
 * ChangeDateTimeoutRetryClick, which calls callChangeDateDetails() to send the request again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateTimeoutDialog (private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_timeout))
            positiveButton(activity.getString(R.string.str_ok), ChangeDateTimeoutRetryClick(activity)
            )
        }
    }
}
