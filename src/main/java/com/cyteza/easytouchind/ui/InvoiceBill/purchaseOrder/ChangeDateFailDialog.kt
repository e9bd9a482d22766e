/*
 * Builds the alert shown when the date change fails, using the str_fail text. Its OK button hands
 * the click to ChangeDateFailRetryClick, which sends the request again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateFailDialog (private val activity: CreatePurchaseOrderActivity
) : ((AlertDialog.Builder) -> Unit){
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_fail))
            positiveButton(activity.getString(R.string.str_ok), ChangeDateFailRetryClick(activity)
            )
        }
    }

}
