/*
 * Sets up an alert dialog builder that shows the message from the date-change response, with an OK
 * button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ChangeDateSuccessDialog(
    private val response: InvoiceBillDateChangeDetailsResponse,
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response object instead of a string resource, so it reflects
        // what the response says.
        builder.setMessage(response.message)
        val str = activity.getString(R.string.str_ok)
        builder.positiveButton(str, ChangeDateSuccessOkAction)
    }
}
