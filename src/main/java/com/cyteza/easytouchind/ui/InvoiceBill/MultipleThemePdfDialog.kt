/*
 * Fills an alert dialog builder for an unsuccessful theme response, using the response message as
 * the body and an OK button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.MultiplethemeResponse
import com.cyteza.easytouchind.utils.positiveButton

class MultipleThemePdfDialog(private val response: MultiplethemeResponse, private val fragment: InvoiceBillDetailFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(response.message)
        p1.positiveButton(fragment.getString(R.string.str_ok), MultipleThemePdfOkClick)

    }
}
