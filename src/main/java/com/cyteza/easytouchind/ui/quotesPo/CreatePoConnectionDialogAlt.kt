/*
 * Fills an AlertDialog builder with the connection message and an OK button handled by
 * CreatePoConnectionCloseAlt, which finishes the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreatePoConnectionDialogAlt(private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        // The message is read through activity.resources, while the button label comes from
        // activity.getString.
        setMessage(activity.resources.getString(R.string.str_connection))
        positiveButton(activity.getString(R.string.str_ok), CreatePoConnectionCloseAlt(activity))
    }
}
