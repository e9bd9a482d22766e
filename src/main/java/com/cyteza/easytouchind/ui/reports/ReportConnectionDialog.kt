/*
 * Fills an AlertDialog.Builder that the caller passes in with the connection-error message and an
 * OK button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ReportConnectionDialog(private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // Pressing OK runs ReportConnectionRetry, which calls activity.getReportData.
        builder.positiveButton(activity.getString(R.string.str_ok), ReportConnectionRetry(activity))
    }
}
