/*
 * Sets up a caller's AlertDialog.Builder for a GST check connection problem. It shows the
 * fragment's connection string and a Retry positive button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GstCheckConnectionDialog(private val fragment: ViewSupplierDetailsFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            // The text is read when invoke runs, so the fragment needs a context then.
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton("Retry") {
            }
        }
    }
}
