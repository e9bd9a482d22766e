/*
 * Sets the timeout string as the message and attaches LineItemTimeoutOkAction to the OK-labelled
 * positiveButton; unlike the connection variant, it takes no lineItem list and its handler does
 * nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class LineItemTimeoutDialog(private val activity: CreatePurchaseOrderActivity): (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_timeout))
        showDialog.positiveButton(
                activity.getString(R.string.str_ok),
                LineItemTimeoutOkAction
        )
    }
}
