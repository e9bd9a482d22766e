/*
 * Fills the dialog for a delete that the server answered but rejected, showing the response's own
 * message. Its OK button uses DeleteInvoiceBillAckListener, so no retry or navigation follows.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class DeleteInvoiceBillErrorDialog(
    private val response : BaseResponseModel,
    private val fragment : InvoiceBillDetailFragment
) : (AlertDialog.Builder) -> Unit {
    override operator fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), DeleteInvoiceBillAckListener)
    }

}
