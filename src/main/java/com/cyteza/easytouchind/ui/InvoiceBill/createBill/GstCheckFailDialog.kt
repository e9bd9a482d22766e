/*
 * Sets up a caller's AlertDialog.Builder for a failed GST check. It shows the fragment's failure
 * string and a Retry positive button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GstCheckFailDialog(private val fragment: ViewSupplierDetailsFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            // The failure string is read when invoke runs, so the fragment must still be attached.
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton("Retry") {
            }
        }
    }
}
