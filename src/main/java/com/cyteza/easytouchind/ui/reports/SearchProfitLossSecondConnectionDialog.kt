/*
 * Builds a connection-error alert for searchProfitLoss that is separate from
 * SearchProfitLossConnectionDialog but matches it in message and retry. OK reruns the search with
 * the same isByFinancialPeriod flag.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SearchProfitLossSecondConnectionDialog(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // Gives the retry action the activity and the unchanged flag.
        builder.positiveButton(activity.getString(R.string.str_ok), SearchProfitLossSecondConnectionRetryAction(activity,isByFinancialPeriod))
    }
}
