/*
 * Builds a dialog whose message comes from the calculation response rather than from a string
 * resource. Its OK button is wired to a handler that does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CallInvoiceLineItemResponseDialog(
    private val response: InvoiceBillLineItemCalculationResponse,
    private val activity: CreateQuotesActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(adb: AlertDialog.Builder) {
        // The message from the response is shown as it arrives; no fallback text is supplied here
        // if it is blank.
        adb.setMessage(response.message)
        adb.positiveButton(
            activity.getString(R.string.str_ok),
            CallInvoiceLineItemResponseOkListener
        )
    }
}
