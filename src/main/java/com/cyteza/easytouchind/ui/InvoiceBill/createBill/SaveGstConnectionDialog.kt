/*
 * Sets up a caller's AlertDialog.Builder for a connection problem during a GST save. Its OK button
 * passes the gstIn captured at construction to fragment.callSaveGst.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveGstConnectionDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val gstIn: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // The same gstIn is sent again on each click, because it is fixed at construction.
                fragment.callSaveGst(gstIn)
            }
        }
    }
}
