package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Timeout dialog for the balance search; isByFinancialPeriod is carried unchanged to the retry so the
 * repeated search matches.
 */
internal class SearchTimeoutDialog(
    private val activity: BalanceActivity,
    private val isByFinancialPeriod: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_timeout))
        showDialog.positiveButton(
            activity.getString(R.string.str_ok),
            SearchTimeoutRetry(activity, isByFinancialPeriod)
        )
    }
}
