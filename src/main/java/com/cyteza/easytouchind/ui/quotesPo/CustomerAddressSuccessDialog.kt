/*
 * Shows the message from the customer address response and an OK button bound to the no-op
 * CustomerAddressSuccessListener.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressSuccessDialog (response: InvoiceBillCustomerAddressByIdResponse, activity: CreateQuotesActivity): (AlertDialog.Builder) -> Unit {

    private val response = response
    private val activity = activity

    override fun invoke(showDialog: AlertDialog.Builder) {
        // Message text comes from response.message, not from string resources like the fail
        // dialogs use.
        showDialog.setMessage(response.message)

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CustomerAddressSuccessListener)
    }
}
