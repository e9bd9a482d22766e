/*
 * Shows the same fail message as QuotesPoDetailFailDialog, but its OK button runs
 * QuotesPoDetailPopBackAction, which leaves the detail screen through the back stack instead of
 * retrying.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class QuotesPoDetailGenericErrorDialog(private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), QuotesPoDetailPopBackAction(fragment))
    }
}
