/*
 * Builds the same str_connection alert as ProjectCurrencyConnectionDialog; its OK handler,
 * ProjectCurrencySecondConnectionRetry, likewise calls callProjectCurrencyDetails with the stored
 * projectId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ProjectCurrencySecondConnectionDialog(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // A new retry object is made on each invoke, holding the current activity and projectId.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            ProjectCurrencySecondConnectionRetry(activity, projectId)
        )
    }
}
