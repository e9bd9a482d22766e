/*
 * Fills a dialog builder with the connection message and an OK button that reloads the list
 * through QuotesPoListConnectionRetryAgain.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListConnectionDialogAgain(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        // The stored pageNo and type go to the retry handler, so the retry asks for the same page
        // and type again.
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            QuotesPoListConnectionRetryAgain(fragment, pageNo, type)
        )

    }
}
