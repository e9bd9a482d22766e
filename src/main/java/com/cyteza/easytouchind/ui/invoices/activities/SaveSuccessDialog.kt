/*
 * Fills an AlertDialog builder with a success title, the server's message from the response model
 * and an OK button that returns a result and closes the activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveSuccessDialog(
    private val activity: CreateInvoiceActivity,
    private val model: BaseResponseModel
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(activity.resources.getString(R.string.str_success))
        // The message text is taken from the response model rather than from a fixed string
        // resource.
        builder.setMessage(model.message)
        // The OK handler holds the activity so that it can set the result and finish it.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            SaveSuccessDismissAction(
                activity
            )
        )
    }
}
