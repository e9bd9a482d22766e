/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button that reruns the invoice
 * save through callSaveInvoice.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveInvoiceFailureDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str_ok =  activity.getString(R.string.str_ok)
        // A new retry action bound to the same activity is built on every invoke.
        builder.positiveButton(str_ok, SaveInvoiceFailureRetryAction(activity))
    }
}
