/*
 * Fills the builder for a successful save with a localized success title, which none of the other
 * save dialogs set. The activity is kept both for resource strings and to build the result
 * handler.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceBillSuccessDialog(private val activity: CreatePurchaseOrderActivity, private val response: BaseResponseModel) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(activity.resources.getString(R.string.str_success))
        builder.setMessage(response.message)
        // The message comes from the response; OK hands off to SaveInvoiceBillResult.
        builder.positiveButton(activity.getString(R.string.str_ok), SaveInvoiceBillResult(activity))
    }
}
