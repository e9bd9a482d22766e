/*
 * Fills an AlertDialog builder with a failure message and an OK button wired to
 * WarehouseDetailFailDismissAction.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class WareHouseDetailFailDialog(private val fragment: AddLineItemInvoiceFragment) :
    (AlertDialog.Builder) -> Unit {
    /**
     * Only configures the given builder; it does not create or show the dialog itself.
     */
    override fun invoke(it: AlertDialog.Builder) {
        it.setMessage(fragment.resources.getString(R.string.str_fail))
        it.positiveButton(fragment.getString(R.string.str_ok), WarehouseDetailFailDismissAction)
    }
}
