/*
 * Sets the connection message and an OK button backed by ConnectionDialogOkHandler on the given
 * dialog builder; the error handler uses it for an UnknownHostException.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectionDialogHandler(val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            ConnectionDialogOkHandler(fragment)
        )
    }
}
