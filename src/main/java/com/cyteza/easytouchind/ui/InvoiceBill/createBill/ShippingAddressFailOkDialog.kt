/*
 * Shows the failure message with OK bound to the no-op ShippingAddressFailOk; unlike
 * ShippingAddressFailDialog, it needs no shipping id and no new fetch follows.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShippingAddressFailOkDialog(
    private val fragment: ViewSupplierDetailsFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), ShippingAddressFailOk)
    }
}
