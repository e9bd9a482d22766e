/*
 * Sets up a connection-error alert for the time slip flow; its OK button runs
 * TimeSlipConnectionChangeDate, which repeats callChangeDateDetails, so only the activity is
 * needed and no project id.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class TimeSlipConnectionDialog(private val activity: CreateQuotesActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            TimeSlipConnectionChangeDate(activity)
        )
    }
}
