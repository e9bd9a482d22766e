/*
 * Sets the connection-error message and an OK button on an AlertDialog.Builder. The button is
 * bound to ItemDetailConnectionRetry2, which asks the fragment to fetch the item detail again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailConnectionDialog2(
    private val fragment: AddLineItemBillFragment,
    private val itemId: String,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            // The handler holds the fragment and itemId, so the retry targets the item that
            // failed.
            positiveButton(
                fragment.getString(R.string.str_ok),
                ItemDetailConnectionRetry2(
                    fragment = fragment,
                    itemId = itemId,
                )
            )
        }
    }
}
