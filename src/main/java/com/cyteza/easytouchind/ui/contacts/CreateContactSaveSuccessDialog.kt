/*
 * Fills an AlertDialog builder with the message carried by a contact-list response. Its OK
 * button's listener does nothing, so the activity stays open afterwards.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.contactList.ContactListResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactSaveSuccessDialog(
    private val response: ContactListResponse,
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response object, not from string resources, so it shows whatever
        // message the response holds.
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactSaveSuccessNoOpListener)
    }


}
