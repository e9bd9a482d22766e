/*
 * Fills a builder with the timeout message and an OK button wired to LineItemTimeoutOkNoOp, so,
 * unlike the connection and fail dialogs, no line-item call is retried.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class LineItemTimeoutDialog(private val activity: CreateBillActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_timeout))
        p1.positiveButton(activity.getString(R.string.str_ok), LineItemTimeoutOkNoOp)
    }
}
