/*
 * Handles a failed delete request for a quote or PO. It hides the progress indicator, then picks a
 * dialog by error type. A 401 HTTP response opens the auth code dialog. A timeout, an unknown
 * host, a refused connection or any other error each gets its own dialog builder, and each offers
 * a retry with the same bill id and position.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class DeleteQuotesPoErrorHandler(
    private val fragment: QuotesPoListingFragment,
    private val invoiceBillId: Int,
    private val position: Int
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // This runs before the try block, so the progress indicator is cleared on every error
        // path, including the 401 one.
        fragment.activity!!.hideProgress()
        try {
            if (it is HttpException && it.code() == 401) {
               showAuthCodeDialog(fragment)
            } else {
                // The exception types are distinct, so at most one branch fires, and anything
                // unmatched falls to the generic failure dialog.
                if (it is SocketTimeoutException) {
                    fragment.activity!!.showDialog(
                        action = DeleteQuotesPoTimeoutDialog(fragment, invoiceBillId, position))
                } else if (it is UnknownHostException) {
                    fragment.activity!!.showDialog(
                        action = DeleteQuotesPoHostDialog(fragment, invoiceBillId, position))
                } else if (it is ConnectException) {
                    fragment.activity!!.showDialog(
                        action = DeleteQuotesPoConnectDialog(fragment, invoiceBillId, position))
                } else {
                    fragment.activity!!.showDialog(
                        action = DeleteQuotesPoFailDialog(fragment, invoiceBillId, position))
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by the dialog calls inside the try, such as a null activity, are
            // printed and not rethrown.
            e.printStackTrace()
        }

    }
}
