/*
 * Fills an AlertDialog builder with the message carried by a project currency response, plus an OK
 * button wired to the no-op ProjectCurrencyDismissAction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

class ProjectCurrencyMessageDialog(
    private val response: InvoiceBillProjectCurrencyDetailsResponse,
    private val activity: CreateInvoiceActivity
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response object instead of a string resource, so the wording
        // shown depends on that response's message field.
        builder.setMessage(response.message)
            .positiveButton(
                activity.getString(R.string.str_ok),
                ProjectCurrencyDismissAction
            )
    }
}
