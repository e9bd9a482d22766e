/*
 * Shows the message from a GetShippingAddressByIdResponse, not a string resource, with an OK
 * button tied to the empty ShippingAddressSuccessOk handler, so nothing follows the press.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.getShippingAddressbyId.GetShippingAddressByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressSuccessDialog(
    private val response: GetShippingAddressByIdResponse,
    private val fragment: ViewSupplierDetailsFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressSuccessOk)
    }
}
