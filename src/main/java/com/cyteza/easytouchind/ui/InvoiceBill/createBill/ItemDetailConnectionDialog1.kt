/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button bound to
 * ItemDetailConnectionRetry1, which asks the fragment to reload the item detail.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailConnectionDialog1(
    private val fragment: AddLineItemBillFragment,
    private val itemId: String,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            // itemId is captured here, so pressing OK repeats the request for this same item.
            positiveButton(
                fragment.getString(R.string.str_ok),
                ItemDetailConnectionRetry1(
                    fragment = fragment,
                    itemId = itemId,
                )
            )
        }
    }
}
