/*
 * Fills an AlertDialog.Builder with the timeout string and an OK button. The calculation is not
 * retried.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CalcTimeoutDialog(private val fragment: AddLineItemQuotationFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        // CalcTimeoutOkClick has an empty body, so pressing OK makes no further fragment call.
        builder.positiveButton(fragment.getString(R.string.str_ok), CalcTimeoutOkClick)
    }
}
