/*
 * Fills in a dialog builder for the delete-invoice prompt by setting a localized message, wiring
 * OK to DeleteInvoiceBillConfirm and wiring Cancel to DismissDialogCancel.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

internal class DeleteInvoiceBillDialog(private val fragment: InvoiceBillDetailFragment) :
    Lambda<Unit>(1), (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        with(showDialog) {
            val message =
                fragment.getString(R.string.msg_delete_invoice)
            setMessage(message)
            // The handler gets the same fragment so it can read its invoiceId and call the delete.
            positiveButton(fragment.getString(R.string.str_ok), DeleteInvoiceBillConfirm(fragment))
            negativeButton(fragment.getString(R.string.str_cancel), DismissDialogCancel)
        }
    }
}
