/*
 * Configures an alert dialog builder after a successful allocation, showing the server's response
 * message rather than a string resource.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateSuccessDialog(
    private val response: InvoiceBillAllocateResponse,
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        val okText =  activity.getString(coreR.string.str_ok)

        builder.apply {
            // The OK action is a no-op object, so dismissing the message triggers no follow-up
            // call.
            positiveButton(okText,AllocateSuccessOkHandler)
        }
    }
}
