/*
 * Sets up a caller's AlertDialog.Builder for a GST save that timed out. It shows the timeout
 * string, and its OK button calls fragment.callSaveGst with the stored gstIn.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveGstTimeoutDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val gstIn: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            setMessage(fragment.resources.getString(R.string.str_timeout))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // This passes the gstIn fixed at construction, so the call reuses the value the
                // dialog was built with.
                fragment.callSaveGst(gstIn)
            }
        }
    }
}
