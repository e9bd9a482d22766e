/*
 * Fills an AlertDialog.Builder with the failure message and an OK button bound to
 * ItemDetailFailRetry, so pressing OK sends the item detail request again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailFailDialog(
    private val fragment: AddLineItemBillFragment,
    private val itemId: String,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // Uses str_fail, while the connection dialogs use str_connection.
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(
                fragment.getString(R.string.str_ok),
                ItemDetailFailRetry(
                    fragment = fragment,
                    itemId = itemId,
                )
            )
        }
    }
}
