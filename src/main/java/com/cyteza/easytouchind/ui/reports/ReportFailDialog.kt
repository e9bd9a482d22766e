/*
 * Fills an AlertDialog.Builder after a report load fails. It shows the str_fail message and an OK
 * button whose ReportFailRetry calls activity.getReportData once more.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ReportFailDialog(private val activity: BalanceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))
        showDialog.positiveButton(
            activity.getString(R.string.str_ok),
            ReportFailRetry(activity)
        )
    }
}
