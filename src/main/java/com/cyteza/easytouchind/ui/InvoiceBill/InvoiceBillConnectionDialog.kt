/*
 * Builds the alert shown when deleting an invoice bill fails with a ConnectException. It sets the
 * connection message and attaches an InvoiceBillRetryOnConnection that carries the same id, list
 * position and four document-type flags, so the retry repeats the exact delete request.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillConnectionDialog (private val fragment: InvoiceBillListingFragment,
                                   private val invoiceBillId: Int,
                                   private val position: Int,
                                   private val saleInvoice: Boolean,
                                   private val creditNote: Boolean,
                                   private val salePurchaseReturn: Boolean,
                                   private val challan: Boolean) : (AlertDialog.Builder) -> Unit{
    /**
     * Called with the builder it receives, and sets only the message and the positive button.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton(fragment.getString(R.string.str_ok), (InvoiceBillRetryOnConnection(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan)))
        }
    }
}
