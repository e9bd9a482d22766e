/*
 * Configures an alert dialog builder for a timed-out allocation with the timeout message and an OK
 * button that retries invoice bill creation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateTimeoutDialog(
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(coreR.string.str_timeout))
        val okText =  activity.getString(coreR.string.str_ok)

        builder.apply {
            // A new handler is built on each invoke, each holding this activity.
            positiveButton(okText,AllocateTimeoutRetryHandler(activity))
        }
    }
}
