/*
 * Routes a failed delete-invoice-bill request to a matching dialog after hiding the progress
 * indicator. An HTTP 401 opens the auth code dialog. Timeouts, unknown hosts and refused
 * connections each get their own dialog. Any other throwable, including HTTP errors other than
 * 401, gets GenericErrorDialog. Every dialog except the auth one retries the same invoiceBillId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class DeleteInvoiceBillFailureHandler(
    private val fragment: InvoiceBillDetailFragment,
    private val invoiceBillId: String
) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        fragment.activity!!.hideProgress()
        try {
            if (throwable is HttpException && throwable.code() == 401) { // Unauthorized
                fragment.showAuthCodeDialog()
            } else if (throwable is SocketTimeoutException) {
                fragment.activity!!.showDialog { TimeoutErrorDialog(fragment, invoiceBillId)(this) }
            } else if (throwable is UnknownHostException) {
                fragment.activity!!.showDialog { UnknownHostErrorDialog(fragment, invoiceBillId)(this) }
            } else if (throwable is ConnectException) {
                fragment.activity!!.showDialog { ConnectErrorDialog(fragment, invoiceBillId)(this) }
            } else {
                fragment.activity!!.showDialog { GenericErrorDialog(fragment, invoiceBillId)(this) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
