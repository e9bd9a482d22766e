package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Behaves like SearchConnectionDialog: same message, and its retry makes the same searchBalance
 * call with isByFinancialPeriod.
 */
internal class SearchConnectionDialogB(private val activity: BalanceActivity, private val isByFinancialPeriod: Boolean)   :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        showDialog.positiveButton(activity.getString(R.string.str_ok), SearchConnectionRetryB(activity, isByFinancialPeriod))
    }
}
