/*
 * Shows the message carried by a WarehouseDetailResponse on a passed AlertDialog.Builder, with an
 * OK button bound to the no-op WarehouseDetailMessageDismissAction.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetailResponse
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseDetailMessageDialog(
    private val response: WarehouseDetailResponse,
    private val fragment: AddLineItemInvoiceFragment
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        // The body text is taken from the response as it is, not from string resources; only the
        // OK label needs the fragment.
        alertDialog.setMessage(response.message)
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            WarehouseDetailMessageDismissAction
        )
    }
}
