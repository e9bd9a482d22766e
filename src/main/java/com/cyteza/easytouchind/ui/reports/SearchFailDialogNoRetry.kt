package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Same str_fail message as SearchFailDialog, but takes no isByFinancialPeriod since OK never calls
 * searchBalance.
 */
internal class SearchFailDialogNoRetry(private val activity: BalanceActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))
        showDialog.positiveButton(activity.getString(R.string.str_ok), SearchFailDismiss)
    }
}
