/*
 * Fills an AlertDialog.Builder that the caller passes in with the connection-error message and an
 * OK button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class FinancialPeriodConnectionDialog(private val activity: BalanceActivity, private val financialId: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // Pressing OK runs FinancialPeriodConnectionRetry, which calls getFinancialPeriodDate with
        // this same financialId.
        builder.positiveButton(activity.getString(R.string.str_ok), FinancialPeriodConnectionRetry(activity, financialId))
    }
}
