/*
 * Shows the str_fail message with an OK button whose listener does nothing, so no retry follows.
 * Only the fragment is needed, for its resources and strings.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ShippingFailureDismissDialog(private val fragment: ViewSupplierDetailsFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder): Unit = builder.run {
        setMessage(fragment.resources.getString(R.string.str_fail))
        positiveButton(fragment.getString(R.string.str_ok), ShippingFailureDismissListener)
    }
}
