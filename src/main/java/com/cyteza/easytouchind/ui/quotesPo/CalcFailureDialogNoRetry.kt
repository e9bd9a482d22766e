/*
 * Shows the same failure string as CalcFailureDialog, but its OK button does not retry anything.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CalcFailureDialogNoRetry(private val fragment: AddLineItemQuotationFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        // CalcFailureOkClick is a shared singleton whose body is empty, so this button starts no
        // request.
        builder.positiveButton(fragment.getString(R.string.str_ok), CalcFailureOkClick)
    }
}
