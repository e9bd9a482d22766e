/*
 * Builds the connection-problem alert: it sets the connection message and hands positiveButton an
 * OK label plus a handler that retries the line-item calculation request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The isFrom flag is only stored so the retry can pass it back unchanged to
 * callInvoiceBillLineItemCalculationDetails.
 */
internal class CalculationConnectionDialog1(private val fragment: AddLineItemBillFragment, private val isFrom: Boolean) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
            fragment.getString(R.string.str_ok), CalculationConnectionRetry1(
                fragment, isFrom))
    }
}
