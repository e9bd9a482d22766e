/*
 * Shows the message carried by an InvoiceBillProjectCurrencyDetailsResponse, with an OK button
 * handled by CallProjectCurrencyOkListener.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyMessageDialog(
    private val response: InvoiceBillProjectCurrencyDetailsResponse,
    private val activity: CreateQuotesActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response rather than from string resources, so whatever message
        // the response holds is shown as it is.
        builder.setMessage(response.message)
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            CallProjectCurrencyOkListener
        )
    }
}
