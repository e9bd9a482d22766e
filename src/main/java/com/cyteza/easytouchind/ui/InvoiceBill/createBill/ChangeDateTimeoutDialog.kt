/*
 * Configures an alert dialog builder for a timed-out date change with the timeout message and an
 * OK button that retries the date-change details call.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.utils.positiveButton

internal class ChangeDateTimeoutDialog(
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(coreR.string.str_timeout))
        val okText =  activity.getString(coreR.string.str_ok)

        builder.apply {
            // Each invoke builds a fresh retry handler tied to this activity.
            positiveButton(okText,ChangeDateTimeoutRetryHandler(activity)) }
    }
}
