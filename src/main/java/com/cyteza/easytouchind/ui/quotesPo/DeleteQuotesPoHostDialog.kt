/*
 * Fills an alert dialog builder for an unknown-host error during a delete. It shows the same
 * connection message as the connect dialog, with an OK button that retries using the captured bill
 * id and position.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteQuotesPoHostDialog(
    private val fragment: QuotesPoListingFragment,
    private val invoiceBillId: Int,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(it: AlertDialog.Builder) {
        it.setMessage(fragment.resources.getString(R.string.str_connection))
        it.positiveButton(fragment.getString(R.string.str_ok),
            DeleteQuotesPoHostRetry(fragment, invoiceBillId, position))
    }

}
