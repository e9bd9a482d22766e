/*
 * Fills the given AlertDialog.Builder with the str_connection message and an OK positive button,
 * whose ItemDetailConnectionRetry callback requests the detail for the same itemId again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailConnectionDialog(private val fragment: AddLinePOFragment, private val itemId : String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemDetailConnectionRetry(fragment,itemId))
    }
}
