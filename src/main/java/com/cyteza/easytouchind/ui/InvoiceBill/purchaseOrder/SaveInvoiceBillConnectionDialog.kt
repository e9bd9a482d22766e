/*
 * Fills an alert builder with the connection message and an OK button, and pressing OK calls
 * saveInvoiceBill on the activity again with the same button type.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceBillConnectionDialog(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(activity.getString(R.string.str_ok), SaveInvoiceBillRetryOnConnection(activity, buttonType))
    }
}
