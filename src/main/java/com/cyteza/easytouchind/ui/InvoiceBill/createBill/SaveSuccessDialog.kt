/*
 * Builds a success dialog with a title and the response model's message. Its OK button runs
 * SaveSuccessClose, which returns RESULT_OK with the Reload flag set to true and then finishes the
 * activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class SaveSuccessDialog(
    private val activity:CreateBillActivity,
    private val model: BaseResponseModel) :
    (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(activity.resources.getString(R.string.str_success))
        builder.setMessage(model.message)
        builder.positiveButton(activity.getString(R.string.str_ok),
            SaveSuccessClose(activity)
        )
    }
}
