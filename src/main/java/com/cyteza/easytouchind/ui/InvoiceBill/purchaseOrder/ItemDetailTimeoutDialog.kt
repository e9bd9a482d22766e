/*
 * Fills an AlertDialog builder with the timeout message for the item-detail request and an OK
 * button whose handler does nothing, so it offers no retry.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailTimeoutDialog(
    private val fragment: AddLinePOFragment
): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_timeout))
            positiveButton(fragment.getString(R.string.str_ok), ItemDetailTimeoutOkClick)
        }
    }
}
