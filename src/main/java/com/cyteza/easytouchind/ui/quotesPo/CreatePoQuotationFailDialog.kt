/*
 * Puts the fail message and an OK button on an AlertDialog builder; pressing OK runs
 * CreatePoQuotationFailListener, which calls finish on the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CreatePoQuotationFailDialog (activity: CreateQuotesActivity): (AlertDialog.Builder) -> Unit {

    private val activity = activity

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))

        val okText = activity.getString(R.string.str_ok)
        // A new listener bound to this activity is made on each invoke.
        showDialog.positiveButton(okText, CreatePoQuotationFailListener(activity))
    }
}
