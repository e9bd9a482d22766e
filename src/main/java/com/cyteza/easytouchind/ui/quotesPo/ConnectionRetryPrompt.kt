/*
 * Sets the connection message and an OK button on a given builder. OK is bound to
 * ConnectionRetryListener, so pressing it repeats the item detail request for itemId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectionRetryPrompt(
    private val fragment: AddLineItemQuotationFragment,
    private val itemId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            ConnectionRetryListener(fragment, itemId)
        )
    }
}
