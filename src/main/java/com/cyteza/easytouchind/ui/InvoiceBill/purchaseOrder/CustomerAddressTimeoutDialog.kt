/*
 * Sets the timeout string as the message and wires the OK-labelled positiveButton to
 * CustomerAddressTimeoutRetry, so confirming the dialog calls callCustomerAddressById once more.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressTimeoutDialog(private val activity: CreatePurchaseOrderActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_timeout))
        showDialog.positiveButton(
                activity.getString(R.string.str_ok),
                CustomerAddressTimeoutRetry(activity)
        )
    }
}
