/*
 * Fills a builder with the message carried by an InvoiceBillCustomerAddressByIdResponse and an OK
 * button bound to CustomerAddressResponseDialogDismiss. Unlike the other dialogs here, the text
 * comes from the response, not from string resources, and OK starts no retry.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.Unit

internal class CustomerAddressResponseDialog(private val response: InvoiceBillCustomerAddressByIdResponse, private val activity: CreateBillActivity) : (androidx.appcompat.app.AlertDialog.Builder) -> Unit {
    override fun invoke(builder: androidx.appcompat.app.AlertDialog.Builder) {
        // The response text is shown as received and is not looked up in the app's resources.
        builder.setMessage(response.message)
        val str_ok = activity.getString(R.string.str_ok)!!
        // The dismiss handler is a singleton, so the button keeps no activity reference.
        builder.positiveButton(str_ok, CustomerAddressResponseDialogDismiss)
    }
}
