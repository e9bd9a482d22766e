/*
 * Sets the connection-error string as the message on the builder passed in by the caller, and
 * wires the OK-labelled positiveButton to a retry handler bound to the same activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressConnectionAgainDialog(private val activity: CreatePurchaseOrderActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        showDialog.positiveButton(
                activity.getString(R.string.str_ok),
                CustomerAddressConnectionAgainRetry(activity)
        )
    }
}
