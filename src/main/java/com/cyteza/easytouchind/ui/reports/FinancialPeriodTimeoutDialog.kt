/*
 * Fills an AlertDialog.Builder that the caller passes in with the timeout message and an OK
 * button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class FinancialPeriodTimeoutDialog(private val activity: BalanceActivity, private val financialId: String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        // FinancialPeriodTimeoutRetry calls getFinancialPeriodDate with this financialId when OK
        // is pressed.
        builder.positiveButton(activity.getString(R.string.str_ok), FinancialPeriodTimeoutRetry(activity, financialId))
    }
}
