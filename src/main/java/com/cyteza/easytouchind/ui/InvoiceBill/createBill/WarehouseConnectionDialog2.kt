/*
 * Sets the connection-error message and an OK button on an AlertDialog.Builder. The button is
 * bound to WarehouseConnectionRetry2, which asks the fragment to fetch warehouse detail again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseConnectionDialog2(
    private val fragment: AddLineItemBillFragment,
    private val wareHouseID: String,
    private val itemId: String,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            // The handler keeps wareHouseID and itemId, so OK retries the same pair of
            // identifiers.
            positiveButton(
                fragment.getString(R.string.str_ok),
                WarehouseConnectionRetry2(
                    fragment = fragment,
                    wareHouseID = wareHouseID,
                    itemId = itemId
                )
            )
        }
    }
}
