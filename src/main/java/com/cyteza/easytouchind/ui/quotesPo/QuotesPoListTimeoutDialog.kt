/*
 * Fills a dialog builder with the timeout message and an OK button that retries the same page and
 * type through QuotesPoListTimeoutRetry.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListTimeoutDialog(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            QuotesPoListTimeoutRetry(fragment, pageNo, type)
        )

    }
}
