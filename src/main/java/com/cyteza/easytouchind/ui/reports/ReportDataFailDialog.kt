/*
 * Builds the failure alert for loading report data: it shows the fail message, and OK runs a retry
 * action that calls getReportData again.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ReportDataFailDialog(private val activity : ProfitLossActivity): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // The message differs from the connection dialog, but the retry path is the same.
        builder.positiveButton(activity.getString(R.string.str_ok), ReportDataFailRetryAction(activity))
    }
}
