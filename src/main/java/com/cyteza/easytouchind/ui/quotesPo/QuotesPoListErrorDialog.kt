/*
 * Fills a dialog builder with the message text taken from the server's list response and an OK
 * button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListErrorDialog(
    private val response: QuotesPoListResponse,
    private val fragment: QuotesPoListingFragment
) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), QuotesPoListErrorOkClick)
    }
}
