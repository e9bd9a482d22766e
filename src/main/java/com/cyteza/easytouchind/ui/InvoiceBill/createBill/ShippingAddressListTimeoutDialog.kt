/*
 * Timeout dialog for the shipping address list; it shows the timeout string and binds OK to a
 * handler that calls getShippingAddressList again with the same isFromSave and shippingId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressListTimeoutDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave:Boolean,
    private val shippingId:String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressListTimeoutRetry(fragment,isFromSave,shippingId))
    }
}
