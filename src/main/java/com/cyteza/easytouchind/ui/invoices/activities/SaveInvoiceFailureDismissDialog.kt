/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button handled by
 * SaveInvoiceDismissAction, so pressing it starts no save retry.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveInvoiceFailureDismissDialog(private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str_ok =  activity.getString(R.string.str_ok)
        builder.positiveButton(str_ok, SaveInvoiceDismissAction)
    }
}
