/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button that reruns
 * callChangeDateDetails through TimeSlipFailureAction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class TimeSlipFailureDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str_ok =  activity.getString(R.string.str_ok)
        // A fresh action bound to this dialog's activity is made on each invoke.
        builder.positiveButton(str_ok, TimeSlipFailureAction(activity))
    }
}
