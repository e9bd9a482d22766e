/*
 * Builds the failure dialog: it shows the failure string and wires OK to
 * SaveInvoiceBillRetryOnFailure, which calls saveInvoiceBill again with the stored button type.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceBillFailureDialog(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), SaveInvoiceBillRetryOnFailure(activity, buttonType))
    }
}
