/*
 * Shows the server's own text from the InvoiceBillCreateResponse, rather than a string resource,
 * as the message of a dialog builder. The OK button runs CreateBillResponseFinishListener, so
 * after reading it the user leaves CreateBillActivity. Only the button label comes from resources.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateResponse
import com.cyteza.easytouchind.utils.positiveButton

class CreateBillResponseDialog(private val response: InvoiceBillCreateResponse, private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = CreateBillResponseFinishListener(activity))
    }
}
