package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Connection-error dialog for the balance search; OK repeats searchBalance with the isByFinancialPeriod
 * value passed here.
 */
internal class SearchConnectionDialog(
    private val activity: BalanceActivity,
    private val isByFinancialPeriod: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        showDialog.positiveButton(
            activity.getString(R.string.str_ok),
            SearchConnectionRetry(activity, isByFinancialPeriod)
        )
    }
}
