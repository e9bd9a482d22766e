/*
 * Sets the failure string as the dialog message and binds OK to ShippingAddressFailRetry, so
 * pressing OK leads to another getShippingAddress call for the same id.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressFailDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressFailRetry(fragment,shippingId))
    }
}
