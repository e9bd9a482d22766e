/*
 * Fills an AlertDialog.Builder with the connection message and an OK button whose handler,
 * LineItemConnectionRetry, calls callInvoiceBillLineItemCalculationDetails on the activity again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class LineItemConnectionDialog(private val activity: CreateBillActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_connection))
        p1.positiveButton(activity.getString(R.string.str_ok),
            LineItemConnectionRetry(activity)
        )
    }
}
