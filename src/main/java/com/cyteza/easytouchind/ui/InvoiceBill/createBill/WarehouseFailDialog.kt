/*
 * Fills an AlertDialog.Builder with the failure message and an OK button bound to
 * WarehouseFailRetry, so pressing OK sends the warehouse request again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseFailDialog(
    private val fragment: AddLineItemBillFragment,
    private val wareHouseID: String,
    private val itemId: String,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            // The warehouse and item identifiers are kept in the handler, so the retry repeats the
            // request that failed.
            positiveButton(
                fragment.getString(R.string.str_ok),
                WarehouseFailRetry(
                    fragment = fragment,
                    wareHouseID = wareHouseID, itemId = itemId
                )
            )
        }
    }
}
