/*
 * Fills an AlertDialog builder with the same connection message as ConnectionErrorDialog, but its
 * OK button uses ConnectionRetryOkHandler, which also pops the back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class QuotesPoDetailConnectionDialog(private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), ConnectionRetryOkHandler(fragment))
    }
}
