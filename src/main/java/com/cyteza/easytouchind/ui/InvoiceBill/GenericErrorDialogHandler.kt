/*
 * Sets the failure message and an OK button backed by GenericErrorDialogOkHandler on the builder;
 * the error handler uses it for an HttpException whose code is not 401.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class GenericErrorDialogHandler(val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            GenericErrorDialogOkHandler(fragment)
        )
    }
}
