/*
 * Sets the generic failure string as the builder's message and wires the OK-labelled
 * positiveButton to CustomerAddressFailRetry, so confirming the dialog requests the customer
 * address again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressFailDialog(private val activity: CreatePurchaseOrderActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(
                activity.resources.getString(R.string.str_fail)
        )
        showDialog.positiveButton(
                activity.getString(R.string.str_ok),
                CustomerAddressFailRetry(activity)
        )
    }
}
