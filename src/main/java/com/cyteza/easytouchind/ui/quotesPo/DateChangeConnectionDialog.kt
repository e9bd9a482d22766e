/*
 * Fills an AlertDialog builder with the connection message and an OK button handled by
 * DateChangeConnectionRetry, which calls callChangeDateDetails on the activity again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class DateChangeConnectionDialog(private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        setMessage(activity.resources.getString(R.string.str_connection))
        positiveButton(activity.getString(R.string.str_ok), DateChangeConnectionRetry(activity))
    }
}
