/*
 * Sets the failure message and an OK button on a given builder. Unlike FailureDismissDialog, OK
 * here runs FailureRetryListener, which repeats the item detail request for itemId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class FailureRetryDialog(
    private val fragment: AddLineItemQuotationFragment,
    private val itemId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {

        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            FailureRetryListener(fragment, itemId)
        )
    }
}
