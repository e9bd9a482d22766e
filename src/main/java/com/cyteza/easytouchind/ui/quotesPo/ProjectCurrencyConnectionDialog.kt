/*
 * Sets up a connection-error alert whose OK button retries the project currency request for the
 * stored project id.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencyConnectionDialog(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // The retry object keeps both activity and projectId, so pressing OK repeats the same
        // request.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencyConnectionRetry(activity, projectId)
        )
    }
}
