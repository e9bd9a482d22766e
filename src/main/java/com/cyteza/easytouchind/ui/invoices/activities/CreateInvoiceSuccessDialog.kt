/*
 * Fills an AlertDialog.Builder with the message text carried in a GetInvoiceDataResponse, not a
 * string resource, and an OK button whose handler, CreateInvoiceSuccessFinish, calls finish on the
 * activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.GetInvoiceDataResponse
import com.cyteza.easytouchind.utils.positiveButton

class CreateInvoiceSuccessDialog(
    private val response: GetInvoiceDataResponse, private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), CreateInvoiceSuccessFinish(activity))
    }
}
