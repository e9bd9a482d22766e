/*
 * Builds the connection-error alert for loading report data in ProfitLossActivity: it sets the
 * connection message and wires OK to a retry action that reloads the report data.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ReportDataConnectionDialog(private val activity : ProfitLossActivity): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // The retry action keeps the activity reference, so pressing OK calls getReportData on
        // that same activity.
        builder.positiveButton(activity.getString(R.string.str_ok), ReportDataConnectionRetryAction(activity))
    }
}
