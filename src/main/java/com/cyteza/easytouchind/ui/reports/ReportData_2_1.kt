/*
 * Configures a dialog that shows the timeout string with an OK button. Through ReportData_2_1_1,
 * that button requests the report data again from the activity.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * No id is stored because getReportData takes no arguments.
 */
class ReportData_2_1(
    private val activity: ProfitLossActivity
):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = ReportData_2_1_1(activity))
    }
}
