/*
 * Fills an AlertDialog.Builder that the caller passes in with the timeout message and an OK
 * button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ReportTimeoutDialog(private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        // ReportTimeoutRetry calls activity.getReportData when OK is pressed.
        builder.positiveButton(activity.getString(R.string.str_ok), ReportTimeoutRetry(activity))
    }
}
