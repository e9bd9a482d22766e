package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * isByFinancialPeriod is only carried through so OK reruns searchProfitLoss with the failed call's
 * value.
 */
class SearchProfitLossTimeoutDialog(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(activity.getString(R.string.str_ok), SearchProfitLossTimeoutRetryAction(activity,isByFinancialPeriod))
    }
}
