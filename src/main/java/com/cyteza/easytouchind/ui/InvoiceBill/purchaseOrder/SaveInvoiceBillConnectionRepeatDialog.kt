/*
 * Sets up the same connection message as the connection dialog, but routes OK through
 * SaveInvoiceBillRetryOnConnectionRepeat, which also reruns saveInvoiceBill with the stored button
 * type.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceBillConnectionRepeatDialog(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(activity.getString(R.string.str_ok), SaveInvoiceBillRetryOnConnectionRepeat(activity, buttonType))
    }
}
