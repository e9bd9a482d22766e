/*
 * Sets the timeout string as the message and binds OK to ShippingAddressTimeoutRetry, which asks
 * the fragment to fetch the shipping address for the same id again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressTimeoutDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressTimeoutRetry(fragment,shippingId))
    }
}
