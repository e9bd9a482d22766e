/*
 * Fills an alert dialog builder with the message carried by an add-business response and an OK
 * button whose handler ignores the click.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.AddNewBusinessResponse
import com.cyteza.easytouchind.utils.positiveButton

class AddNewBusinessResultDialog(
    private val response: AddNewBusinessResponse,
    private val activity: AddBusinessActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        // The text is taken from the response object as is, with no fallback applied here.
        dialog.setMessage(response.message)
        dialog.positiveButton(
            activity.getString(R.string.str_ok),
            AddNewBusinessResultOkClick,
        )
    }
}
