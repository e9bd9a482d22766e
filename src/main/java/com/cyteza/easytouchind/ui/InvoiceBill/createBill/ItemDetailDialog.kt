/*
 * Shows the message from an item-detail-by-id response with an OK button wired to the no-op
 * ItemDetailAck; the fragment supplies only the OK label from resources.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailDialog(private val response: InvoiceBillItemDetailByIdResponse , private val fragment: AddLineItemBillFragment ) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemDetailAck)
    }
}
