/*
 * Builds the alert for a delete that failed with SocketTimeoutException. It shows the timeout
 * message and attaches an InvoiceBillRetryOnTimeout as the positive button action, with the
 * original id, position and document-type flags.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillTimeoutDialog (private val fragment: InvoiceBillListingFragment,
                                private val invoiceBillId: Int,
                                private val position: Int,
                                private val saleInvoice: Boolean,
                                private val creditNote: Boolean,
                                private val salePurchaseReturn: Boolean,
                                private val challan: Boolean) : (AlertDialog.Builder) -> Unit{
    /**
     * Each call creates a fresh retry object, so the captured values are fixed when this dialog is
     * constructed.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_timeout))
            positiveButton(fragment.getString(R.string.str_ok), (InvoiceBillRetryOnTimeout(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan)))
        }
    }
}
