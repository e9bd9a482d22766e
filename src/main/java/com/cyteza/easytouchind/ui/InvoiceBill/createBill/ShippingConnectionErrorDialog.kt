/*
 * Fills an AlertDialog builder with the connection-error message and an OK button that asks the
 * fragment to load the shipping address list again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ShippingConnectionErrorDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave: Boolean,
    private val shippingId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder): Unit = builder.run {
        setMessage(fragment.resources.getString(R.string.str_connection))
        // The listener gets the same isFromSave and shippingId, so the retry repeats the original
        // request.
        positiveButton(fragment.getString(R.string.str_ok),ShippingConnectionRetryListener(fragment,isFromSave,shippingId) )
    }
}
