/*
 * Sets the fail message on an AlertDialog.Builder and wires OK to LineItemFailRetry, whose handler
 * calls callInvoiceBillLineItemCalculationDetails on the activity again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class LineItemFailDialog(private val activity: CreateBillActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_fail))
        p1.positiveButton(activity.getString(R.string.str_ok), LineItemFailRetry(activity)
        )
    }
}
