/*
 * Fills an AlertDialog builder with the generic failure message and an OK button that retries the
 * line-item calculation on the fragment.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationDetailsFailDialog(
    private val fragment: AddLinePOFragment,
    private val isFrom: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            // Pressing OK is the only retry path this builder adds, because no other button is set
            // here.
            positiveButton(
                fragment.getString(R.string.str_ok),
                CalculationDetailsFailOkRetry(fragment, isFrom)
            )
        }
    }
}
