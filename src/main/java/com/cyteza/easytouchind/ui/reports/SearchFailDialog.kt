/*
 * Fills the str_fail dialog for a failed balance search. Its OK button gets a SearchFailRetry
 * holding the same isByFinancialPeriod, so the retried search uses that flag.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SearchFailDialog(private val activity: BalanceActivity, private val isByFinancialPeriod: Boolean) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))
        showDialog.positiveButton(activity.getString(R.string.str_ok), SearchFailRetry(activity, isByFinancialPeriod))
    }
}
