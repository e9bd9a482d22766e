/*
 * Shows the message text carried by an InvoiceBillLineItemCalculationResponse, with an OK button
 * bound to LineItemMessageOkNoOp, which does nothing further.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class LineItemMessageDialog(
    private val response: InvoiceBillLineItemCalculationResponse,
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        // The text is read from the response rather than from a string resource, so whatever
        // message the response object holds is shown as is.
        p1.setMessage(response.message)
        p1.positiveButton(activity.getString(R.string.str_ok), LineItemMessageOkNoOp)
    }
}
