/*
 * Error handler for a delete request: it hides the progress indicator first, then chooses a
 * reaction from the throwable's type. An HTTP 401 opens the auth-code dialog. A timeout gets the
 * timeout message, an unknown host or refused connection shares the connection message, and
 * anything else gets the generic failure message. The stored invoiceBillId lets each dialog start
 * a fresh delete attempt.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

internal class QuotesPoDetailFragmentCallDeleteQuotePoFailure(
    private val fragment: QuotesPoDetailFragment,
    private val invoiceBillId: String,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        fragment.activity!!.hideProgress()
        try {
            // Only status 401 counts as an auth problem; other HTTP codes, such as 500, fall
            // through to the generic failure dialog.
            if (it is HttpException && it.code() == 401) {
                fragment.showAuthCodeDialog()
            } else {
                // In every other branch, OK retries the delete with the same invoiceBillId.
                if (it is SocketTimeoutException) {
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_timeout))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callDeleteQuotePo(invoiceBillId)
                        }
                    }
                } else if (it is UnknownHostException) {
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_connection))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callDeleteQuotePo(invoiceBillId)
                        }
                    }
                } else if (it is ConnectException) {
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_connection))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callDeleteQuotePo(invoiceBillId)
                        }
                    }
                } else {
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_fail))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callDeleteQuotePo(invoiceBillId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
