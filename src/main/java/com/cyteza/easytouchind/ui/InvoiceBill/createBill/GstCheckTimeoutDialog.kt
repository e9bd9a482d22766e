/*
 * Sets up a caller's AlertDialog.Builder for a timed-out GST check. It shows the fragment's
 * timeout string and a Retry positive button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GstCheckTimeoutDialog(private val fragment: ViewSupplierDetailsFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            // The timeout text is read when invoke runs, so the fragment must be attached then.
            setMessage(fragment.resources.getString(R.string.str_timeout))
            positiveButton("Retry") {
            }
        }
    }
}
