/*
 * Fills an AlertDialog builder with the fail text and an OK button whose listener calls finish on
 * the quotes activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreatePoQuotationErrorDialog (activity: CreateQuotesActivity): (AlertDialog.Builder) -> Unit {

    private val activity = activity

    /**
     * Only sets the message and button on the builder; it never calls create or show.
     */
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CreatePoQuotationErrorListener(activity))
    }
}
