/*
 * Builds the connection-error alert for searchProfitLoss. It keeps the isByFinancialPeriod flag so
 * that OK reruns the search in the same mode, for example true again after a failed
 * financial-period search.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SearchProfitLossConnectionDialog(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // The flag is handed on unchanged to the retry action.
        builder.positiveButton(activity.getString(R.string.str_ok), SearchProfitLossConnectionRetryAction(activity,isByFinancialPeriod))
    }
}
