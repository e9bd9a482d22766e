/*
 * Configures a dialog that shows the timeout string with an OK button that retries. The activity
 * and financial id are passed to FinancialPeriodDate_2_1_1, which requests the financial period
 * date again for the same id.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * financialId is kept only so the retry can reuse it.
 */
class FinancialPeriodDate_2_1(
    private val activity: ProfitLossActivity,
    private val financialId:String
):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = FinancialPeriodDate_2_1_1(
            activity,
            financialId
        ))
    }
}
