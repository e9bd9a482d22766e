/*
 * Fills an AlertDialog builder with the timeout message and an OK button handled by
 * CreatePoTimeoutClose, which finishes the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreatePoTimeoutDialog(private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        setMessage(activity.resources.getString(R.string.str_timeout))
        positiveButton(activity.getString(R.string.str_ok), CreatePoTimeoutClose(activity))
    }
}
