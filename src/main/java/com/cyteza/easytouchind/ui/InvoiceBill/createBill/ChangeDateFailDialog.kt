/*
 * Fills an AlertDialog.Builder with the shared failure string and an OK button. Clicking OK runs
 * ChangeDateFailRetryListener, which calls callChangeDateDetails on the activity again, so the
 * user can retry.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateFailDialog(private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = ChangeDateFailRetryListener(activity))
    }
}
