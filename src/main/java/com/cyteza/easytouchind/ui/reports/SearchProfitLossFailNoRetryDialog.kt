/*
 * Builds a failure alert like SearchProfitLossFailDialog, with the same fail message, but OK is
 * bound to an action that does nothing, so no search is rerun.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SearchProfitLossFailNoRetryDialog(private val activity : ProfitLossActivity): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // The action is an object and not a new instance, since it holds no activity or flag.
        builder.positiveButton(activity.getString(R.string.str_ok), SearchProfitLossFailDismissAction)
    }
}
