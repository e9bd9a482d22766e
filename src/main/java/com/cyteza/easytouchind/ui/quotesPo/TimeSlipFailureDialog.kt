/*
 * Shows the str_fail message with an OK button whose action does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class TimeSlipFailureDialog(private val activity: CreateQuotesActivity) :(AlertDialog.Builder) -> Unit {

        override fun invoke(showDialog: AlertDialog.Builder) {
            showDialog.setMessage(activity.resources.getString(R.string.str_fail))
            val string = activity.getString(R.string.str_ok)
            // TimeSlipNoOpAction has an empty body, so no retry or navigation follows the OK
            // press.
            positiveButton(showDialog, string, TimeSlipNoOpAction)
        }

}
