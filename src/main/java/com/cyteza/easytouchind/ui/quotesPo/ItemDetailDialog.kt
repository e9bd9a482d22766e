/*
 * Builds a dialog that shows the message from an item-detail response, with an OK button bound to
 * ItemDetailOkClick, which does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailDialog(
    private val response: InvoiceBillItemDetailByIdResponse,
    private val fragment: AddLineItemQuotationFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from the server response for the item lookup, not from a string resource.
        builder.setMessage(this.response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemDetailOkClick)
    }
}
