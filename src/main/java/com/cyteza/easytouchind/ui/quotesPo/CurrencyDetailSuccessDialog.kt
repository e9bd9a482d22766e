/*
 * Shows the message text carried in the currency detail response, with an OK button bound to the
 * no-op CurrencyDetailSuccessListener.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailSuccessDialog (response: InvoiceBillCurrencyDetailByIdResponse, activity: CreateQuotesActivity): (AlertDialog.Builder) -> Unit {

    private val response = response
    private val activity = activity

    override fun invoke(showDialog: AlertDialog.Builder) {
        // Text comes from the response's message field rather than a string resource, unlike the
        // fail and connection dialogs.
        showDialog.setMessage(response.message)

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CurrencyDetailSuccessListener)
    }
}
