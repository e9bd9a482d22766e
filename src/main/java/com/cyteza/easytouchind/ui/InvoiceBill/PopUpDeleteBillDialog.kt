/*
 * Builds the confirmation prompt shown before deleting an invoice or bill row, keeping the record
 * and its list position so the fragment can act on that row after the user confirms.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListRecord
import com.cyteza.easytouchind.utils.dialog
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

class PopUpDeleteBillDialog(
    val fragment: InvoiceBillListingFragment,
    private val model: InvoiceBillListRecord,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(fragment.getString(R.string.popup_del_bank))
        // Dismisses the dialog first, then passes the id, position and type flags to the fragment;
        // invoiceId!! throws if the record has no id.
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
            dialog!!.dismiss()
            fragment.callDeleteInvoiceBill(
                model.invoiceId!!, position,
                model.isSaleInvoice, model.isCreditNote, model.isSalePurchaseReturn, model.isChallan
            )
        }
        // Cancel only dismisses the dialog, and nothing is deleted.
        showDialog.negativeButton(fragment.getString(R.string.str_cancel)) {
            dialog!!.dismiss()
        }
    }

}
