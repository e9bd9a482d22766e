/*
 * Runs when the delete prompt is confirmed, closing the dialog and then deleting the fragment's
 * invoice.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.dialog
import kotlin.jvm.internal.Lambda

internal class DeleteInvoiceBillConfirm(private val fragment: InvoiceBillDetailFragment) :
    Lambda<Unit>(1),
    (Int) -> Unit {
    override fun invoke(which: Int) {
        dialog!!.dismiss()
        with(fragment) {
            // invoiceId is read when the button is pressed, not when the dialog was built.
            callDeleteInvoiceBill(invoiceId)
        }
    }
}
