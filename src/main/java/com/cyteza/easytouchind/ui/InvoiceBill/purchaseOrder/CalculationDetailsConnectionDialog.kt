/*
 * Fills an AlertDialog builder with the connection-error message and an OK button that retries the
 * line-item calculation request on the fragment.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationDetailsConnectionDialog(
    private val fragment: AddLinePOFragment,
    private val isFrom: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            // isFrom is handed to the retry handler unchanged, so the repeated request uses the
            // same flag as the one that failed.
            positiveButton(
                fragment.getString(R.string.str_ok),
                CalculationDetailsConnectionOkRetry(fragment, isFrom)
            )
        }
    }
}
