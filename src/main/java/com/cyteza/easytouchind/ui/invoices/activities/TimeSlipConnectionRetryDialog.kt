/*
 * Gives the same result as TimeSlipConnectionDialog: the str_connection message with an OK button
 * that ends in callChangeDateDetails, here through TimeSlipRetryAction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class TimeSlipConnectionRetryDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str_ok =  activity.getString(R.string.str_ok)
        builder.positiveButton(str_ok, TimeSlipRetryAction(activity))
    }
}
