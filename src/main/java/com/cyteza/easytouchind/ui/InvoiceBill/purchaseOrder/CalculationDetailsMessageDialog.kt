/*
 * Fills an AlertDialog builder with the message text from a line-item calculation response and an
 * OK button wired to a handler that takes no action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationDetailsMessageDialog(
    private val response: InvoiceBillLineItemCalculationResponse,
    private val fragment: AddLinePOFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // The text comes straight from the response rather than from string resources.
            setMessage(response.message)
            positiveButton(fragment.getString(R.string.str_ok), CalculationDetailsOkClick)
        }
    }
}
