/*
 * Builds the failure dialog: the str_fail message plus an OK button whose
 * ShippingFailureRetryListener asks the fragment to load the shipping addresses again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ShippingFailureDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave: Boolean,
    private val shippingId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder): Unit = builder.run {
        setMessage(fragment.resources.getString(R.string.str_fail))
        // Unlike ShippingFailureDismissDialog, which shows the same message, this OK button starts
        // a retry instead of doing nothing.
        positiveButton(fragment.getString(R.string.str_ok), ShippingFailureRetryListener(fragment,isFromSave,shippingId))
    }
}
