/*
 * Builds the timeout dialog from the timeout string, and its OK button runs
 * SaveInvoiceBillRetryOnTimeout to call saveInvoiceBill again with the same button type.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceBillTimeoutDialog(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(activity.getString(R.string.str_ok), SaveInvoiceBillRetryOnTimeout(activity, buttonType))
    }
}
