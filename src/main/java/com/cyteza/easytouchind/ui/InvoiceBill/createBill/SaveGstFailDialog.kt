/*
 * Sets up a caller's AlertDialog.Builder for a failed GST save. It shows the fragment's failure
 * string, and its OK button calls fragment.callSaveGst with the stored gstIn.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveGstFailDialog(
    private val fragment: ViewSupplierDetailsFragment,
    private val gstIn: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(fragment.getString(R.string.str_ok)) {
                // The value passed is the gstIn given to the constructor, not anything read from
                // the screen.
                fragment.callSaveGst(gstIn)
            }
        }
    }
}
