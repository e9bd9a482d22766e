/*
 * Fills an alert dialog builder for a refused connection while deleting a quote or PO. It sets the
 * connection message and an OK button that reruns the delete for the same bill id and list
 * position.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteQuotesPoConnectDialog(
    private val fragment: QuotesPoListingFragment,
    private val invoiceBillId: Int,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(it: AlertDialog.Builder) {
        it.setMessage(fragment.resources.getString(R.string.str_connection))
        it.positiveButton(fragment.getString(R.string.str_ok),
            DeleteQuotesPoConnectRetry(fragment, invoiceBillId, position))
    }
}
