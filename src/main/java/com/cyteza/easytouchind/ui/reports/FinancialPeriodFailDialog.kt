/*
 * Fills an AlertDialog.Builder that the caller passes in with the failure message and an OK
 * button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class FinancialPeriodFailDialog(private val activity: BalanceActivity, private val financialId: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // OK is wired to FinancialPeriodFailRetry, so pressing it calls getFinancialPeriodDate
        // with this financialId.
        builder.positiveButton(activity.getString(R.string.str_ok), FinancialPeriodFailRetry(activity, financialId))
    }
}
