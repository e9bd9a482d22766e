/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button whose handler,
 * ChangeDateFailRetry, calls callChangeDateDetails on the same activity again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ChangeDateFailDialog(private val activity: CreateInvoiceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity?.resources?.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), ChangeDateFailRetry(activity))
    }
}
