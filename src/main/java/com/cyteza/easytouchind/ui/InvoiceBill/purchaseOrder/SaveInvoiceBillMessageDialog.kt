/*
 * Shows the message text carried by a response, with an OK button bound to the no-op
 * SaveInvoiceBillDismiss; the activity is used only to look up the OK label.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceBillMessageDialog(private val response: BaseResponseModel, private val activity: CreatePurchaseOrderActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), SaveInvoiceBillDismiss)
    }
}
