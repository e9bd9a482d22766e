/*
 * Builds the alert for a delete that failed with UnknownHostException. It shows the same
 * str_connection message as InvoiceBillConnectionDialog but attaches
 * InvoiceBillRetryOnUnknownHost, which carries the original id, position and four flags to repeat
 * the delete.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillUnknownHostDialog (private val fragment: InvoiceBillListingFragment,
                                    private val invoiceBillId: Int,
                                    private val position: Int,
                                    private val saleInvoice: Boolean,
                                    private val creditNote: Boolean,
                                    private val salePurchaseReturn: Boolean,
                                    private val challan: Boolean) : (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // Reuses the connection text, so this case cannot be told apart from a
            // ConnectException by the message alone.
            setMessage(fragment.resources.getString(R.string.str_connection))
            positiveButton(fragment.getString(R.string.str_ok), (InvoiceBillRetryOnUnknownHost(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan)))
        }
    }
}
