/*
 * Shows the message carried by an InvoiceBillCustomerAddressByIdResponse, not a string resource,
 * with an OK button bound to CustomerAddressOkAction, which does nothing; only the OK label comes
 * from the activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CustomerAddressDialog(
    private val response: InvoiceBillCustomerAddressByIdResponse,
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CustomerAddressOkAction
        )
    }
}
