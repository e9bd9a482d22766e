/*
 * Fills an AlertDialog.Builder with the failure string and an OK button. Pressing OK retries the
 * line item calculation on the fragment.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CalcFailureDialog(
    private val fragment: AddLineItemQuotationFragment,
    private val isFrom: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        // CalcFailureRetryClick keeps the same fragment and isFrom flag, so pressing OK repeats
        // the request that failed.
        builder.positiveButton(fragment.getString(R.string.str_ok), CalcFailureRetryClick(fragment, isFrom))
    }
}
