/*
 * Handles a failed request to change a quote or PO's type. A 401 HTTP error opens the auth code
 * dialog. Timeouts, unknown hosts, refused connections and other errors each show a message dialog
 * whose OK button calls callChangeQuotesPoType again with the same invoiced, billed, quote id,
 * position and sale-quote arguments. Unlike the delete error handler, it hides no progress
 * indicator and builds its dialogs with inline lambdas rather than separate classes.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class QuotesPoListChangeTypeErrorHandler(
    private val fragment: QuotesPoListingFragment,
    private val isInvoiced: Boolean,
    private val isBilled: Boolean,
    private val quoteId: Int,
    private val position:Int,
    private val isSaleQuote:Boolean
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        try {
            // Only status 401 is special-cased. Any other HTTP code falls through to the generic
            // failure dialog in the final branch.
            if (it is HttpException && it.code() == 401) {
               showAuthCodeDialog(fragment)
            } else {
                if (it is SocketTimeoutException) {
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_timeout))
                        // The retry passes all five captured values unchanged, so it targets the
                        // same quote and list row.
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callChangeQuotesPoType(isInvoiced,isBilled,quoteId,position,isSaleQuote)
                        }
                    }
                } else if (it is UnknownHostException) {
                    // Unknown-host and connect errors both use the connection message, so the user
                    // sees the same text for either.
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_connection))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callChangeQuotesPoType(isInvoiced,isBilled,quoteId,position,isSaleQuote)
                        }
                    }
                } else if (it is ConnectException) {
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_connection))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callChangeQuotesPoType(isInvoiced,isBilled,quoteId,position,isSaleQuote)
                        }
                    }
                } else {
                    // Any throwable not matched above, including non-401 HTTP errors, ends here
                    // with the failure message.
                    fragment.activity!!.showDialog {
                        setMessage(fragment.resources.getString(R.string.str_fail))
                        positiveButton(fragment.getString(R.string.str_ok)) {
                            fragment.callChangeQuotesPoType(isInvoiced,isBilled,quoteId,position, isSaleQuote)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception raised while building or showing a dialog, including a null activity,
            // is printed and swallowed.
            e.printStackTrace()
        }

    }
}
