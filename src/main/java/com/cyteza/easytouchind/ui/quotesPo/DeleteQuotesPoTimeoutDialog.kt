/*
 * Fills an alert dialog builder for a timed-out delete. It sets the timeout message and an OK
 * button that retries with the captured bill id and position.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteQuotesPoTimeoutDialog(
    private val fragment: QuotesPoListingFragment,
    private val invoiceBillId: Int,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(it: AlertDialog.Builder) {
        it.setMessage(fragment.resources.getString(R.string.str_timeout))
        it.positiveButton(fragment.getString(R.string.str_ok),
            DeleteQuotesPoTimeoutRetry(fragment, invoiceBillId, position))
    }
}
