package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Connection-error dialog for time slips; OK hands off to TimeSlipRetryAction for this same
 * activity.
 */
class TimeSlipConnectionDialog(private val activity: CreateQuotesActivity) :(AlertDialog.Builder) -> Unit {

        /**
         * Only sets the message and the OK button; showing the dialog is left to the builder's
         * owner.
         */
        override fun invoke(showDialog: AlertDialog.Builder) {
            showDialog.setMessage(activity.resources.getString(R.string.str_connection))
            val string = activity.getString(R.string.str_ok)
            positiveButton(showDialog, string, TimeSlipRetryAction(activity))
        }

}
