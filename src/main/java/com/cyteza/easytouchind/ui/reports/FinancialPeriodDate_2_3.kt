/*
 * Configures a dialog that shows the connection string with an OK button. Through
 * FinancialPeriodDate_2_3_1, that button repeats the financial period date request for the same
 * financial id.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Its configuration matches FinancialPeriodDate_2_2 except for the handler class it builds.
 */
class FinancialPeriodDate_2_3(
    private val activity: ProfitLossActivity,
    private val financialId: String
):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = FinancialPeriodDate_2_3_1(
            activity,
            financialId
        ))
    }
}
