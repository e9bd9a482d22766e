/*
 * Sets the timeout message from resources and an OK button bound to the no-op
 * ItemDetailTimeoutAck, so closing it does not repeat the item detail lookup.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailTimeoutDialog(private val fragment: AddLineItemBillFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemDetailTimeoutAck)
    }
}
