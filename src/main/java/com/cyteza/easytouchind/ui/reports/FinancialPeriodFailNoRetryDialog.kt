/*
 * Shows the same failure message as FinancialPeriodFailDialog but takes no financialId, because
 * its OK button starts no new request.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class FinancialPeriodFailNoRetryDialog(private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // FinancialPeriodFailOk does nothing on click.
        builder.positiveButton(activity.getString(R.string.str_ok), FinancialPeriodFailOk)
    }
}
