/*
 * Builds the dialog shown when a delete request fails with ConnectException. It sets the
 * connection message and wires OK to RetryAfterConnectExceptionListener, which sends the delete
 * again for the same invoiceBillId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectErrorDialog(
    private val fragment : InvoiceBillDetailFragment,
    private val invoiceBillId: String
) : (AlertDialog.Builder) -> Unit {

    override operator fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), RetryAfterConnectExceptionListener(fragment,invoiceBillId))
    }

}
