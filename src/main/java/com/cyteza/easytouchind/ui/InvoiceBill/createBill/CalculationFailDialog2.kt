/*
 * Shows the same failure message as CalculationFailDialog1, but OK is bound to the no-op
 * CalculationFailAck, so nothing is retried and no isFrom flag is needed.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationFailDialog2(private val fragment: AddLineItemBillFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), CalculationFailAck)
    }
}
