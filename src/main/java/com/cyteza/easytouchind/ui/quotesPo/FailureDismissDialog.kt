/*
 * Puts the failure message and an OK button on a given builder. OK is bound to
 * FailureDismissListener, which does nothing, so pressing it starts no further request.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class FailureDismissDialog(
    private val fragment: AddLineItemQuotationFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), FailureDismissListener)
    }
}
