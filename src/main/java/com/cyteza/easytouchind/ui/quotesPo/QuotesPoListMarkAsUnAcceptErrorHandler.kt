/*
 * Maps a failure to one user prompt. An HTTP 401 opens the fragment's auth-code dialog. Other
 * errors pick one of four dialog actions by exception type: socket timeout, unknown host, connect
 * failure, or anything else. Each action is given the same quote id, position and sale flag this
 * handler holds.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Error handler for marking a quote as unaccepted: asks for re-authentication on 401,
 * otherwise shows a dialog offering to retry.
 */
@Suppress("CascadeIf")
class QuotesPoListMarkAsUnAcceptErrorHandler(
    private val fragment: QuotesPoListingFragment,
    private val quoteId: Int,
    private val position: Int,
    private val isSaleQuote: Boolean,
    ) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Any exception thrown while showing a dialog is caught and only printed, such as the one
        // from the !! when the fragment has no activity.
        try {
            if (t is HttpException && t.code() == 401) {
                fragment.showAuthCodeDialog()
            } else {
                if (t is SocketTimeoutException) {
                    fragment.activity!!.showDialog(
                        action = QuotesPoTimeoutRetryDialog(fragment, quoteId, position, isSaleQuote))
                } else if (t is UnknownHostException) {
                    fragment.activity!!.showDialog(
                        action = QuotesPoFallbackConnectionDialog(fragment,quoteId, position, isSaleQuote))
                } else if (t is ConnectException) {
                    fragment.activity!!.showDialog(
                        action = QuotesPoConnectionDialog(fragment, quoteId,  position, isSaleQuote))
                } else {
                    fragment.activity!!.showDialog(
                        action = QuotesPoFailDialog(fragment,quoteId,position, isSaleQuote))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
