/*
 * Builds the dialog for a delete request that hit SocketTimeoutException. It shows the timeout
 * message, and OK retries the same invoiceBillId through RetryAfterTimeoutListener.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class TimeoutErrorDialog(
    private val fragment : InvoiceBillDetailFragment,
    private val invoiceBillId: String
) : (AlertDialog.Builder) -> Unit {

    override operator fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_timeout))
        builder.positiveButton(fragment.getString(R.string.str_ok), RetryAfterTimeoutListener(fragment,invoiceBillId))
    }

}
