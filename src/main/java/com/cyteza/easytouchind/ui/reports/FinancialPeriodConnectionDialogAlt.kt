/*
 * Sets up the same message and button as FinancialPeriodConnectionDialog on an AlertDialog.Builder
 * that the caller passes in.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class FinancialPeriodConnectionDialogAlt(private val activity: BalanceActivity, private val financialId: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // Only the handler class differs: FinancialPeriodConnectionRetryAlt, which also calls
        // getFinancialPeriodDate with financialId.
        builder.positiveButton(activity.getString(R.string.str_ok), FinancialPeriodConnectionRetryAlt(activity, financialId))
    }
}
