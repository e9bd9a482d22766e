/*
 * Fills an AlertDialog builder with the message carried in the create-PO response, not a fixed
 * string resource.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CreatePoSuccessDialog(private val response: CreateQuotePOResponse, private val activity: CreateQuotesActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) = with(builder){
        setMessage(response.message)
        // The OK button is bound to CreatePoSuccessClose, so pressing OK finishes the activity.
        positiveButton(activity.getString(R.string.str_ok), CreatePoSuccessClose(activity))
    }
}
