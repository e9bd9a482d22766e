/*
 * Fills an AlertDialog builder with an error title, the server's message from the response model
 * and an OK button that takes no further action.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveErrorDialog(
    private val activity: CreateInvoiceActivity,
    private val model: BaseResponseModel
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(activity.resources.getString(R.string.str_error))
        // The message text is taken straight from the response, so whatever the server returned is
        // shown to the user.
        builder.setMessage(model.message)
        // SaveErrorDismissAction has an empty body, so pressing OK triggers no retry and the user
        // stays on the form.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            SaveErrorDismissAction
        )
    }
}
