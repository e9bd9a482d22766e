/*
 * Builds the connection-problem alert: it sets the connection message and hands positiveButton an
 * OK label plus a CalculationConnectionRetry2 handler that reruns the calculation request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The isFrom flag is kept only so the retry repeats the same calculation call unchanged.
 */
internal class CalculationConnectionDialog2(private val fragment: AddLineItemBillFragment, private val isFrom: Boolean) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
            fragment.getString(R.string.str_ok), CalculationConnectionRetry2(
                fragment, isFrom))
    }
}
