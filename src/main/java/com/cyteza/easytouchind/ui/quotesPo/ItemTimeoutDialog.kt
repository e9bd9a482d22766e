/*
 * Fills an AlertDialog.Builder with the timeout string for an item lookup. Its OK button does not
 * retry the lookup.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemTimeoutDialog(private val fragment: AddLineItemQuotationFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        // ItemTimeoutOkClick has an empty body. ItemRetryClick is the handler that would refetch
        // the item.
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemTimeoutOkClick)
    }

}
