/*
 * Configures an alert dialog builder with the message returned by the date-change details response
 * and an OK button that does nothing further.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ChangeDateDialog(
    private val response: InvoiceBillDateChangeDetailsResponse,
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the server response, not from a string resource.
        builder.setMessage(response.message)
        val okText =  activity.getString(coreR.string.str_ok)

        builder.apply {
            positiveButton(okText,ChangeDateOkHandler) }
    }
}
