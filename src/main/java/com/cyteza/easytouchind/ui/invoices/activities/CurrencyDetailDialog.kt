/*
 * Fills an AlertDialog.Builder with the message field of an InvoiceBillCurrencyDetailByIdResponse
 * and an OK button wired to CurrencyDetailDismiss, which does nothing, so the activity is neither
 * finished nor asked to retry.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailDialog(
    private val response: InvoiceBillCurrencyDetailByIdResponse,
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), CurrencyDetailDismiss)
    }
}
