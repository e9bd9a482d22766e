/*
 * Shows the message field of the currency-detail response in a dialog builder, with an OK button
 * bound to the shared CurrencyDetailDismissListener object. That listener's invoke is empty, so
 * pressing OK just closes the dialog, and CreateBillActivity stays open for further input.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailDialog(private val response: InvoiceBillCurrencyDetailByIdResponse, private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {

        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = CurrencyDetailDismissListener)
    }
}
