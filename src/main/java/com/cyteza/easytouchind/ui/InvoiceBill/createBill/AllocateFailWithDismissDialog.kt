/*
 * Shows the same failure message as AllocateFailDialog, but its OK button runs a no-op handler, so
 * no retry is sent.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateFailWithDismissDialog(
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(coreR.string.str_fail))
        val okText =  activity.getString(coreR.string.str_ok)

        builder.apply {
            // The handler is a shared object that holds no activity reference.
            positiveButton(okText,AllocateFailDismissHandler) }
    }
}
