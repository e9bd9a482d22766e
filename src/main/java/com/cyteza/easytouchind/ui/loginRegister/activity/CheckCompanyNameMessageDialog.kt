/*
 * Fills an alert dialog builder with the message from a business-name check response and an OK
 * button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.loginRegister.models.checkBusinessName.CheckBusinessNameResponse
import com.cyteza.easytouchind.utils.positiveButton

class CheckCompanyNameMessageDialog(
    private val response: CheckBusinessNameResponse,
    private val activity: AddBusinessActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        // The text is taken from the response object as is, with no fallback applied here.
        dialog.setMessage(response.message)
        dialog.positiveButton(
            activity.getString(R.string.str_ok),
            CheckCompanyNameOkClick,
        )
    }
}
