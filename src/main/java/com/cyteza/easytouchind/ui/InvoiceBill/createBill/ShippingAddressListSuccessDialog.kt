/*
 * Shows the message carried by a GetShippingAddressResponse, not a string resource, with an OK
 * button bound to the no-op ShippingAddressListSuccessOk.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.getShippingAddress.GetShippingAddressResponse
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressListSuccessDialog(
    private val response: GetShippingAddressResponse,
    private val fragment: ViewSupplierDetailsFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        // The text shown is whatever the response's message holds.
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressListSuccessOk)
    }
}
