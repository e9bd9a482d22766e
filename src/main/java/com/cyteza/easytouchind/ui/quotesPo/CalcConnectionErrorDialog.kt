/*
 * Fills an AlertDialog.Builder with the connection-error string and an OK button. The button's
 * handler, CalcRetryClick, reruns the fragment's line item calculation.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CalcConnectionErrorDialog(
    private val fragment: AddLineItemQuotationFragment,
    private val isFrom: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        // isFrom is passed through unchanged, so the retry repeats the request with the same flag.
        builder.positiveButton(fragment.getString(R.string.str_ok), CalcRetryClick(fragment, isFrom))
    }
}
