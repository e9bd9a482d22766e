/*
 * Shows the message carried by a save response, with no title, and an OK button whose action does
 * nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceResponseDialog(private val response: BaseResponseModel, private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {

    override fun invoke(showDialog: AlertDialog.Builder) {
        // The text comes straight from the response, not from a string resource.
        showDialog.setMessage(response.message)
        val string = activity.getString(R.string.str_ok)
        positiveButton(showDialog, string, SaveInvoiceResponseNoOpAction)
    }
}
