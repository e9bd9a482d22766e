/*
 * Fills an AlertDialog builder for a failed PDF response and shows the message that came back in
 * that response.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.utils.positiveButton

class QuotePoPdfErrorDialog(private val response: InvoiceBillPdfResponse,
                            private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        // Unlike the other error dialogs here, OK is wired to
        // QuotesPoDetailFragmentGetQuotePoPdfNoOp rather than to a back-stack pop.
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            QuotesPoDetailFragmentGetQuotePoPdfNoOp
        )
    }
}
