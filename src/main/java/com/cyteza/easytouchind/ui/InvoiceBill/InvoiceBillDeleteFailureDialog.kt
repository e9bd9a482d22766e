/*
 * Shows the server's message from a delete response whose isSuccess is false. Its OK button is
 * bound to InvoiceBillDeleteDialogOk, which does nothing, so no retry is offered.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

// this is delete failure dialog

class InvoiceBillDeleteFailureDialog(private val model: BaseResponseModel,private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(model.message)
            positiveButton(fragment.getString(R.string.str_ok), (InvoiceBillDeleteDialogOk))
        }
    }
}
