/*
 * Shows the same fail message as LineItemFailDialog, but its OK handler is LineItemFailOkNoOp,
 * which does nothing, so no request is repeated from this dialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class LineItemFailNoRetryDialog(private val activity: CreateBillActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_fail))
        p1.positiveButton(activity.getString(R.string.str_ok), LineItemFailOkNoOp)
    }
}
