/*
 * Configures a dialog that shows the failure string with an OK button that retries.
 * FinancialPeriodDate_2_4_1 takes the activity and financial id so the same request can run again.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * financialId is kept only to be passed to the retry handler.
 */
class FinancialPeriodDate_2_4(
    private val activity: ProfitLossActivity,
    private val financialId: String
):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = FinancialPeriodDate_2_4_1(
            activity,
            financialId
        ))
    }
}
