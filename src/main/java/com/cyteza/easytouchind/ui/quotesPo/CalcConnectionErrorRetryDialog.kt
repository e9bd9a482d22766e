/*
 * Fills an AlertDialog.Builder with the connection-error string and an OK button. Pressing OK
 * reruns the fragment's line item calculation through CalcConnectionRetryClick.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CalcConnectionErrorRetryDialog(private val fragment: AddLineItemQuotationFragment, private val isFrom: Boolean) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        // The message matches CalcConnectionErrorDialog, and the two handler classes make the same
        // fragment call with the same flag.
        builder.positiveButton(fragment.getString(R.string.str_ok), CalcConnectionRetryClick(fragment, isFrom))
    }
}
