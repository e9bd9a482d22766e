/*
 * Fills an AlertDialog builder with the message carried by a create-contact response and an OK
 * button that finishes the activity.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.createContact.CreateContactResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactSuccessDialog(
    private val response: CreateContactResponse,
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response object, not from string resources, so it shows whatever
        // message the response holds.
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactSuccessOkListener(activity))
    }


}
