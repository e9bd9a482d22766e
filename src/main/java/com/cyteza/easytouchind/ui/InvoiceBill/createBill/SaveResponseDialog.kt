/*
 * Shows the message text from the response model in the dialog. The OK button is bound to
 * SaveResponseDismiss, which does nothing, so the screen stays open after the dialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class SaveResponseDialog (private val model: BaseResponseModel, private val activity:CreateBillActivity): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // Uses the model's message as given; this class supplies no fallback text.
        builder.setMessage(model.message)
        builder.positiveButton(activity.getString(R.string.str_ok),
            SaveResponseDismiss
        )
    }
}
