/*
 * Configures a confirmation dialog for deleting one quotes/PO record. The OK button runs a delete
 * handler bound to this record and its list position, and Cancel runs the shared handler that
 * dismisses the dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOption4 (
    private val fragment: QuotesPoListingFragment,
    private val model: QuotesPoListRecord,
    private val position: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p: AlertDialog.Builder) {
        p.setMessage(fragment.getString(R.string.popup_del_bank))
        // A fresh delete handler is built for each dialog so that it captures this record and
        // position.
        p.positiveButton(text = fragment.getString(R.string.str_ok),
            handleClick = PopUpInvoiceOptionDelete(fragment, model, position))

        p.negativeButton(text = fragment.getString(R.string.str_cancel),
            handleClick = PopUpCancelNoop)
    }
}
