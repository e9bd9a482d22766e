package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Connection-error dialog for the report load; its OK button calls getReportData again through
 * ReportConnectionRetry.
 */
internal class ReportConnectionDialog(private val activity: BalanceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        showDialog.positiveButton(
            activity.getString(R.string.str_ok),
            ReportConnectionRetry(activity)
        )
    }
}
