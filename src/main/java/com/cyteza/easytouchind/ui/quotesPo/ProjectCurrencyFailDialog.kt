/*
 * Sets up a failure alert from the str_fail string whose OK button retries the project currency
 * request, unlike ProjectCurrencyFailDismissDialog, whose OK handler does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyFailDialog(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyFailRetry(activity, projectId)
        )
    }
}
