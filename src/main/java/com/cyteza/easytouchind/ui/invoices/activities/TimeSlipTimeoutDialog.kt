/*
 * Fills an AlertDialog.Builder with the str_timeout message and an OK button that retries
 * callChangeDateDetails through TimeSlipTimeoutAction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class TimeSlipTimeoutDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        val str_ok =  activity.getString(R.string.str_ok)
        // Each invoke wires in a new action object holding the activity.
        builder.positiveButton(str_ok, TimeSlipTimeoutAction(activity))
    }
}
