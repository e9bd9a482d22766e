/*
 * Fills an AlertDialog.Builder with the message from a response model and an OK button wired to
 * DeleteContactOkAction, which does nothing.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteContactSuccessDialog(
    private val model: BaseResponseModel,
    private val fragment: CustomerListFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the response rather than a string resource, so it shows whatever
        // message the model carries.
        builder.setMessage(model.message)
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            DeleteContactOkAction
        )
    }
}
