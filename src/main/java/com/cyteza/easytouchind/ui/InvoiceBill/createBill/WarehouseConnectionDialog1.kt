/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button bound to
 * WarehouseConnectionRetry1, which asks the fragment to reload warehouse detail.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseConnectionDialog1(
    private val fragment: AddLineItemBillFragment,
    private val wareHouseID: String,
    private val itemId: String,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            // Both wareHouseID and itemId are passed on, so the retry repeats the same warehouse
            // request for the same item.
            positiveButton(
                fragment.getString(R.string.str_ok),
                WarehouseConnectionRetry1(
                    fragment = fragment,
                    wareHouseID = wareHouseID,
                    itemId = itemId,
                )
            )
        }
    }
}
