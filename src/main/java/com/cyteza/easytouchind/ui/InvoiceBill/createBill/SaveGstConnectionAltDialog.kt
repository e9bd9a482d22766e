/*
 * Sets up a caller's AlertDialog.Builder after a connection problem while saving a GSTIN. It shows
 * the connection message and an OK button that hands the stored gstIn back to
 * fragment.callSaveGst.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveGstConnectionAltDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val gstIn: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // gstIn is fixed when the dialog is built, so the call reuses that value.
                fragment.callSaveGst(gstIn)
            }
        }
    }
}
