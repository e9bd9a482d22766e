/*
 * Shows the message text from an InvoiceBillProjectCurrencyDetailsResponse with an OK button bound
 * to ProjectCurrencyMessageOkNoOp, so nothing is retried from this dialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyMessageDialog(
    private val response: InvoiceBillProjectCurrencyDetailsResponse,
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        // Unlike the connection and timeout dialogs, the text comes from the response itself, not
        // from a string resource.
        p1.setMessage(response.message)
        p1.positiveButton(activity.getString(R.string.str_ok), ProjectCurrencyMessageOkNoOp)
    }
}
