/*
 * Shows the message carried in a WarehouseDetailResponse, rather than a fixed string resource,
 * with an OK button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetailResponse
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseResponseDialog(
    private val response: WarehouseDetailResponse,
    private val fragment: AddLineItemBillFragment
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // The text comes straight from the response object, so what appears depends entirely
            // on its message field.
            setMessage(response.message)
            positiveButton(
                fragment.getString(R.string.str_ok),
                WarehouseResponseDismiss
            )
        }
    }
}
