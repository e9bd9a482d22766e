/*
 * Builds the generic failure alert for any delete error not matched to a timeout, unknown host,
 * connection or 401 case. Its OK button carries an InvoiceBillRetryOnFailure holding the same id,
 * position and flags, so that action reissues the same delete.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillFailureDialog (private val fragment: InvoiceBillListingFragment,
                                private val invoiceBillId: Int,
                                private val position: Int,
                                private val saleInvoice: Boolean,
                                private val creditNote: Boolean,
                                private val salePurchaseReturn: Boolean,
                                private val challan: Boolean) : (AlertDialog.Builder) -> Unit{
    /**
     * Message text comes from the str_fail resource.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(fragment.getString(R.string.str_ok), (InvoiceBillRetryOnFailure(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan)))
        }
    }
}
