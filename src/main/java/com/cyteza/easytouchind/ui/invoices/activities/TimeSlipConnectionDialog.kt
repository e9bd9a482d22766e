/*
 * Fills an AlertDialog.Builder with the str_connection message and an OK button that calls
 * callChangeDateDetails through TimeSlipConnectionAction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class TimeSlipConnectionDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str_ok =  activity.getString(R.string.str_ok)
        // The handler is created anew on each invoke and holds only the activity reference.
        builder.positiveButton(str_ok, TimeSlipConnectionAction(activity))
    }
}
