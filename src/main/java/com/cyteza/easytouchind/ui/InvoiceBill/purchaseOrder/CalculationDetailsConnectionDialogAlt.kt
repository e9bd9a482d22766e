/*
 * Fills an AlertDialog builder with the connection-error message and an OK button whose handler,
 * CalculationDetailsConnectionOkRetryAlt, repeats the line-item calculation request on the
 * fragment.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationDetailsConnectionDialogAlt(
    private val fragment: AddLinePOFragment,
    private val isFrom: Boolean
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            // The fragment and isFrom are captured when the dialog is built, so the retry uses
            // those values when OK is pressed.
            positiveButton(
                fragment.getString(R.string.str_ok),
                CalculationDetailsConnectionOkRetryAlt(fragment, isFrom)
            )
        }
    }
}
