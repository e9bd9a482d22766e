/*
 * Gives a dialog builder the connection-error message and an OK button wired to
 * ShippingAddressConnectionErrorRetry, which fetches the shipping address again by its stored id.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressConnectionErrorDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressConnectionErrorRetry(fragment,shippingId))
    }
}
