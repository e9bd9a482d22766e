/*
 * Shows the message text carried in an InvoiceBillCurrencyDetailByIdResponse, with an OK button
 * that does nothing. The activity is used only for the button label.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

class CurrencyDetailMessageDialog(private val response: InvoiceBillCurrencyDetailByIdResponse,
                                  private val activity: CreatePurchaseOrderActivity) :
    Lambda<Unit>(1), Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        // The message text comes from the response rather than from a string resource.
        alertDialog.setMessage(response.message)
        // CurrencyDetailMessageEmptyClick has an empty body, so pressing OK triggers nothing
        // beyond the button click itself.
        alertDialog.positiveButton(activity.getString(R.string.str_ok), CurrencyDetailMessageEmptyClick)
    }
}
