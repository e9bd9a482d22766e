/*
 * Shows the str_fail message. Its OK button calls callChangeDateDetails on the activity instead of
 * retrying a save.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * No buttonType is needed, because the OK action does not call saveInvoiceBill.
 */
class TimeSlipChangeDateDialog(private val activity: CreateQuotesActivity) :(AlertDialog.Builder) -> Unit{
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))
        val string = activity.getString(R.string.str_ok)
        positiveButton(showDialog, string, ChangeDateDetailsAction(activity))
    }
}
