/*
 * Fills an AlertDialog builder with the connection message and an OK button whose handler,
 * CreatePoConnectionClose, finishes the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreatePoConnectionDialog(private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    /**
     * The with block returns the result of its last call, positiveButton, as the value of invoke.
     */
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        setMessage(activity.resources.getString(R.string.str_connection))
        positiveButton(activity.getString(R.string.str_ok), CreatePoConnectionClose(activity))
    }
}
