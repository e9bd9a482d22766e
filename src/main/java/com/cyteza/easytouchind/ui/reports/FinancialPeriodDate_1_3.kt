/*
 * Configures a passed-in AlertDialog builder with the message text from a financial report
 * response and adds an OK button. Clicking OK runs FinancialPeriodDate_1_3_1, which does nothing,
 * so the dialog makes no further request.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.financialReportResponse.FinanicalReportResponse
import com.cyteza.easytouchind.utils.positiveButton

class FinancialPeriodDate_1_3(
    private val response: FinanicalReportResponse,
    private val activity: ProfitLossActivity
):(AlertDialog.Builder)->Unit {
    /**
     * This only sets up the builder; creating and showing the dialog is up to the caller.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok, handleClick = FinancialPeriodDate_1_3_1)
    }
}
