/*
 * Sets the timeout message and an OK button backed by TimeoutDialogOkHandler on the builder; the
 * error handler uses it for a SocketTimeoutException.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class TimeoutDialogHandler(val fragment: InvoiceBillDetailFragment): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            TimeoutDialogOkHandler(fragment)
        )
    }
}
