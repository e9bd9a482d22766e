/*
 * Builds the same connection-message dialog as LineItemConnectionDialog, but wires OK to
 * LineItemConnectionRetryAgain; both handlers end up calling
 * callInvoiceBillLineItemCalculationDetails on the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class LineItemConnectionDialogAgain(private val activity: CreateBillActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_connection))
        p1.positiveButton(activity.getString(R.string.str_ok),
            LineItemConnectionRetryAgain(activity)
        )
    }
}
