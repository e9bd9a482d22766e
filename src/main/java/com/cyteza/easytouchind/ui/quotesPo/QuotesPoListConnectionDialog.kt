/*
 * Fills a dialog builder with the connection message and an OK button that retries the list
 * request through QuotesPoListConnectionRetry.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListConnectionDialog(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        // The pageNo and type are passed through unchanged, so pressing OK repeats the same page
        // request.
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            QuotesPoListConnectionRetry(fragment, pageNo, type)
        )

    }
}
