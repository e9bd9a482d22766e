/*
 * Click handler that confirms a delete. It dismisses the shared dialog first, then asks the
 * fragment to delete the record's quote id at its list position.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListRecord
import com.cyteza.easytouchind.utils.dialog

class PopUpInvoiceOptionDelete (
    private val fragment: QuotesPoListingFragment,
    private val model: QuotesPoListRecord,
    private val position: Int ) : (Int) -> Unit {
    override fun invoke(p: Int) {
        dialog!!.dismiss()
        fragment.callDeleteQuotesPo(model.quoteId, position)
    }
}
