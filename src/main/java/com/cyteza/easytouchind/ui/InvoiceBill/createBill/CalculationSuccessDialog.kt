/*
 * Shows the message text carried in the calculation response rather than a string resource, with
 * an OK button bound to the no-op CalculationSuccessAck. The fragment is used only to look up the
 * OK label.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationSuccessDialog(private val response: InvoiceBillLineItemCalculationResponse , private val fragment: AddLineItemBillFragment ) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), CalculationSuccessAck)
    }
}
