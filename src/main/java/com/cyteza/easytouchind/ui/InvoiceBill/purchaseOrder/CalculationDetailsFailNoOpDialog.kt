/*
 * Fills an AlertDialog builder with the failure message and an OK button bound to a do-nothing
 * handler, so unlike CalculationDetailsFailDialog, pressing OK starts no new request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationDetailsFailNoOpDialog(
    private val fragment: AddLinePOFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(fragment.getString(R.string.str_ok), CalculationDetailsFailOkNoOp)
        }
    }
}
