/*
 * Fills a builder with the failure message and an OK button. Unlike the quote dialogs, it holds no
 * quote or page data, so its button is given the shared QuotesPoListNoopRetry object.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoGenericErrorDialog(private val fragment: QuotesPoListingFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(this.fragment.resources.getString(R.string.str_fail))
        val okText = this.fragment.getString(R.string.str_ok)
        positiveButton(builder, okText, QuotesPoListNoopRetry)
    }
}
