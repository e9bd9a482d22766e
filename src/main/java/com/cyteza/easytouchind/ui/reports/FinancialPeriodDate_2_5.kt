/*
 * Configures a dialog that shows the failure string with an OK button. The button's handler is
 * FinancialPeriodDate_2_5_1, which does nothing, so unlike FinancialPeriodDate_2_4 no id is held
 * and nothing is retried.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class FinancialPeriodDate_2_5(
    private val activity: ProfitLossActivity
):(AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val ok = activity.getString(R.string.str_ok)
        builder.positiveButton(ok,handleClick = FinancialPeriodDate_2_5_1)
    }
}
