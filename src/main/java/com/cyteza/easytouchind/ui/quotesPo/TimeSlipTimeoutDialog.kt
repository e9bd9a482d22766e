/*
 * Sets up a timeout alert using str_timeout whose OK button runs TimeSlipTimeoutChangeDate, which
 * repeats the activity's change-date request; the builder is filled in place and nothing is
 * returned.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class TimeSlipTimeoutDialog(private val activity: CreateQuotesActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            TimeSlipTimeoutChangeDate(activity)
        )
    }
}
