/*
 * Shows the same str_fail message as ProjectCurrencyFailDialog but needs no project id, because
 * its OK handler ProjectCurrencyFailDismiss does nothing and starts no retry.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyFailDismissDialog(private val activity: CreateQuotesActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyFailDismiss
        )
    }
}
