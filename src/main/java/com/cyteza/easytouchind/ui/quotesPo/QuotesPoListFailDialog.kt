/*
 * Fills a dialog builder with the failure message and an OK button that retries the same page and
 * type through QuotesPoListFailRetry.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListFailDialog(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            QuotesPoListFailRetry(fragment, pageNo, type)
        )

    }
}
