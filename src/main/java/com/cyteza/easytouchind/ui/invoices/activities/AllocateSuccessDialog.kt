/*
 * Sets up an alert dialog builder that shows the message carried by the allocation response, with
 * an OK button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateSuccessDialog(
    private val response: InvoiceBillAllocateResponse,
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response object, not from a string resource, so its wording
        // depends on the response.
        builder.setMessage(response.message)
        val str = activity.getString(R.string.str_ok)
        builder.positiveButton(str, AllocateSuccessOkAction)
    }
}
