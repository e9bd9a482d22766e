/*
 * Fills a caller-supplied AlertDialog.Builder for the GST check connection case, with the
 * fragment's connection message and a Retry positive button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GstCheckConnectionAltDialog(private val fragment: ViewSupplierDetailsFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            // The fragment must be attached here, because its resources are read at invoke time.
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton("Retry") {
            }
        }
    }
}
