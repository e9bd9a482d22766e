/*
 * Fills an AlertDialog builder with the fail message and an OK button handled by
 * DateChangeFailRetry, which calls callChangeDateDetails again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class DateChangeFailDialog(private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        setMessage(activity.resources.getString(R.string.str_fail))
        positiveButton(activity.getString(R.string.str_ok), DateChangeFailRetry(activity))
    }
}
