/*
 * Configures a dialog with the alert string as its title and the permission-to-perform-action
 * string as its message. The OK button runs ReportData_1_1_1, which does nothing.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Only the activity is needed, to read string resources.
 */
class ReportData_1_1(private val activity: ProfitLossActivity):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(activity.resources.getString(R.string.str_alert))
        builder.setMessage(activity.resources.getString(R.string.str_permission_to_perform_action))
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = ReportData_1_1_1)
    }
}
