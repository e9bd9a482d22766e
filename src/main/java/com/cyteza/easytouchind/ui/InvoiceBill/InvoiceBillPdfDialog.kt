/*
 * Fills an alert dialog builder for an unsuccessful PDF response, showing the server message as
 * the body with a single OK button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillPdfDialog(private val response: InvoiceBillPdfResponse, private val fragment: InvoiceBillDetailFragment)
    : (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(response.message)
        // The label is read through the fragment, so it must be attached when the builder is
        // filled.
        p1.positiveButton(fragment.getString(R.string.str_ok), InvoiceBillDetailPdfNoOpHandler)

    }
}
