/*
 * Sets the connection-error message on the given builder and wires the OK-labelled positiveButton
 * to CustomerAddressConnectionRetry, which repeats the customer address request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressConnectionDialog (private val activity: CreatePurchaseOrderActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        showDialog.positiveButton(activity.getString(R.string.str_ok), CustomerAddressConnectionRetry(activity))
    }
}
