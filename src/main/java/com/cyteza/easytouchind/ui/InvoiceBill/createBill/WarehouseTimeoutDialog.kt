/*
 * Fills an AlertDialog.Builder with the timeout message and an OK button bound to
 * WarehouseTimeoutDismiss, so no retry follows.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseTimeoutDialog(private val fragment: AddLineItemBillFragment) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // The fragment supplies only resources here, since no identifiers are needed without a
            // retry.
            setMessage(fragment.resources.getString(R.string.str_timeout))
            positiveButton(
                fragment.getString(R.string.str_ok),
                WarehouseTimeoutDismiss
            )
        }
    }
}
