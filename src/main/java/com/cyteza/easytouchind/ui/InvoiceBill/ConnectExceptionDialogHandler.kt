/*
 * Fills a dialog builder with the connection message and an OK button that leaves the screen
 * through ConnectExceptionDialogOkHandler; InvoiceBillDetailErrorHandler uses it for a
 * ConnectException.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectExceptionDialogHandler(val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(
                fragment.getString(R.string.str_ok),
                ConnectExceptionDialogOkHandler(fragment)
        )
    }
}
