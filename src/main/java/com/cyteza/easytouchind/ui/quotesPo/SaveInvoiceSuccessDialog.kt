/*
 * Builds the success dialog: a str_success title, the response's own message, and an OK button
 * that returns a result to the caller and closes the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceSuccessDialog(private val activity: CreateQuotesActivity, private val response: BaseResponseModel) : (AlertDialog.Builder) -> Unit {

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setTitle(activity.resources.getString(R.string.str_success))
        showDialog.setMessage(response.message)
        val string = activity.getString(R.string.str_ok)
        // SaveInvoiceResultAction does not retry. It sets RESULT_OK and then finishes.
        positiveButton(showDialog, string, SaveInvoiceResultAction(activity))
    }
}
