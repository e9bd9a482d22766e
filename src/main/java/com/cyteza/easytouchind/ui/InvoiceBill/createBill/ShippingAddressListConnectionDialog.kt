/*
 * Connection-error dialog setup for the shipping address list; the OK handler carries isFromSave
 * and shippingId unchanged, so the list reload repeats the original call's arguments.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressListConnectionDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave:Boolean,
    private val shippingId:String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressListConnectionRetry(fragment,isFromSave,shippingId))
    }
}
