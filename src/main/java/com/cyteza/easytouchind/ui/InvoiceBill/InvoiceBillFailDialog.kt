/*
 * Dialog action that fills an AlertDialog.Builder with the generic failure message and an OK
 * button, which is wired to the empty InvoiceBillFailDialogOkListener.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillFailDialog(private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), InvoiceBillFailDialogOkListener)

    }

}
