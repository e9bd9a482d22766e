/*
 * Sets the connection-error string as the builder's message and attaches an OK handler bound to
 * this fragment and shipping id, so the dialog setup can be passed around as a function value.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressConnectionErrorAltDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        // Passing shippingId through makes the retry fetch the same address again.
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressConnectionErrorAltRetry(fragment,shippingId))
    }
}
