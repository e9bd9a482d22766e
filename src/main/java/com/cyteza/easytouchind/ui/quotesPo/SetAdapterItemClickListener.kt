/*
 * Handles taps on quotes/PO list rows by the tag string the adapter passes. "popup" hands the
 * record, view and position to the fragment. "itemView" opens the detail screen through
 * MainActivity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.ui.dashboard.MainActivity
import android.view.View
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListRecord

class SetAdapterItemClickListener(private val fragment: QuotesPoListingFragment): RecyclerAdapter.OnItemClickListener{
    override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
        // Assumes every adapter item is a QuotesPoListRecord, since any other BaseData makes this
        // cast throw.
        val model = data as QuotesPoListRecord
        // "popup" is matched exactly, while "itemView" ignores case. Any other tag does nothing.
        if (string == "popup") {
            fragment.popUpInvoiceOption(model, view, position)
        } else if (string.equals("itemView", ignoreCase = true)) {
            (fragment.activity as MainActivity).goToQuotesPoDetail(
                model.quoteId.toString(), model.customerCompanyName,
                model.quoteType.toString(), model.isSaleQuote, fragment.quotePoList.permission)
        }
    }
}
