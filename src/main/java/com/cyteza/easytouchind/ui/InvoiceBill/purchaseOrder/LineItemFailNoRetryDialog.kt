/*
 * Fills an alert dialog builder with the failure message and an OK button. Unlike
 * LineItemFailDialog, the button's action does nothing further, so no request is repeated.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class LineItemFailNoRetryDialog(
    private val activity: CreatePurchaseOrderActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            LineItemFailNoRetryDismiss
        )
    }

}
