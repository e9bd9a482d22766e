/*
 * Shows the message field of an InvoiceBillCustomerAddressByIdResponse instead of a string
 * resource, and wires the OK-labelled positiveButton to CustomerAddressEmptyClick rather than to a
 * retry class that calls callCustomerAddressById.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressResponseDialog(private val response: InvoiceBillCustomerAddressByIdResponse,
                                    private val activity: CreatePurchaseOrderActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(response.message)
        showDialog.positiveButton(activity.getString(R.string.str_ok), CustomerAddressEmptyClick)
    }
}
