/*
 * Fills an AlertDialog builder with the message carried in the date-change response rather than a
 * string resource.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class DateChangeSuccessDialog(private val response: InvoiceBillDateChangeDetailsResponse, private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        setMessage(response.message)
        // DateChangeSuccessOk does nothing, so pressing OK neither finishes the activity nor
        // repeats the call.
        positiveButton(activity.getString(R.string.str_ok), DateChangeSuccessOk)
    }
}
