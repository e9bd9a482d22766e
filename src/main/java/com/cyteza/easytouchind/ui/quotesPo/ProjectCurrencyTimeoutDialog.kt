/*
 * Sets up a timeout alert from str_timeout; pressing OK runs ProjectCurrencyTimeoutRetry, which
 * calls the activity's callProjectCurrencyDetails again with the same projectId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyTimeoutDialog(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The message is read from the activity's resources, so it follows the app's current
        // locale.
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyTimeoutRetry(activity, projectId)
        )
    }
}
