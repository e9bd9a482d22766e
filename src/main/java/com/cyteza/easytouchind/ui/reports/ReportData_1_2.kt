/*
 * Configures a dialog whose message is the text carried by a report response. Its OK button runs
 * ReportData_1_2_1, which does nothing.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.reportData.ReportResponse
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The response is read only for its message; the activity supplies the button label.
 */
class ReportData_1_2(
    private val response: ReportResponse,
    private val activity: ProfitLossActivity
):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = ReportData_1_2_1)
    }
}
