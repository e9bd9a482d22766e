/*
 * Builds the failure alert for searchProfitLoss: it shows the fail message, and OK retries the
 * search with the same isByFinancialPeriod flag the failed call used.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SearchProfitLossFailDialog(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // Sends the flag on, so a retry after a false search reruns it with false.
        builder.positiveButton(activity.getString(R.string.str_ok), SearchProfitLossFailRetryAction(activity,isByFinancialPeriod))
    }
}
