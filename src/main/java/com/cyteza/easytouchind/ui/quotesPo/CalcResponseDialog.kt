/*
 * Builds a dialog that shows the text carried in a line item calculation response, with an OK
 * button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

class CalcResponseDialog(
    private val response: InvoiceBillLineItemCalculationResponse,
    private val fragment: AddLineItemQuotationFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // Unlike the other calculation dialogs, the text comes from the server response rather
        // than a string resource.
        builder.setMessage(this.response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), CalcResponseOkClick)
    }
}
