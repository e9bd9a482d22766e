/*
 * Fills an AlertDialog builder with the message from an item-detail-by-id response and an OK
 * button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailMessageDialog(
    private val response: InvoiceBillItemDetailByIdResponse,
    private val fragment: AddLinePOFragment
): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // Only the response's message is used, and no other field of the response is read
            // here.
            setMessage(response.message)
            positiveButton(fragment.getString(R.string.str_ok), ItemDetailOkClick)
        }
    }
}
