/*
 * Turns a failed quote/PO type-change request into a dialog for the user. The handler is called as
 * a function with the Throwable and first hides the progress indicator. It then picks a reaction
 * by error type: an HTTP 401 opens the auth-code dialog, and anything else shows a message whose
 * OK button calls fragment.callChangeQuotesPoType again with the same isInvoiced and isBilled
 * flags.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.hideProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * The two flags are stored only so each OK button can pass them back on retry.
 */
class ChangeQuotesPoTypeErrorHandler(
    private val fragment: QuotesPoDetailFragment,
    private val isInvoiced: Boolean,
    private val isBilled: Boolean
) : (Throwable) -> Unit{

    override fun invoke(error: Throwable) {
        val activity = fragment.activity ?: return
        // This sits outside the try, so a detached fragment returns here before anything is
        // shown below.
        activity.hideProgress()
        try {
            // Only code 401 is handled here; an HttpException with any other code falls through to
            // the generic failure dialog.
            if (error is HttpException && error.code() == 401) {
                fragment.showAuthCodeDialog()
            } else if (error is SocketTimeoutException) {
                activity.showDialog {
                    setMessage(fragment.resources.getString(R.string.str_timeout))
                    positiveButton(fragment.getString(R.string.str_ok)) {
                        fragment.callChangeQuotesPoType(isInvoiced, isBilled)
                    }
                }
            } else if (error is UnknownHostException) {
                // Unknown-host and connect failures show the same connection message and the same
                // retry.
                activity.showDialog {
                    setMessage(fragment.resources.getString(R.string.str_connection))
                    positiveButton(fragment.getString(R.string.str_ok)) {
                        fragment.callChangeQuotesPoType(isInvoiced, isBilled)
                    }
                }
            } else if (error is ConnectException) {
                activity.showDialog {
                    setMessage(fragment.resources.getString(R.string.str_connection))
                    positiveButton(fragment.getString(R.string.str_ok)) {
                        fragment.callChangeQuotesPoType(isInvoiced, isBilled)
                    }
                }
            } else {
                // Any other Throwable, including non-401 HTTP errors, gets the generic failure
                // message.
                activity.showDialog {
                    setMessage(fragment.resources.getString(R.string.str_fail))
                    positiveButton(fragment.getString(R.string.str_ok)) {
                        fragment.callChangeQuotesPoType(isInvoiced, isBilled)
                    }
                }
            }
        } catch (e: Exception) {
            // Anything thrown while building or showing a dialog is printed rather than rethrown,
            // so the handler itself never propagates an exception.
            e.printStackTrace()
        }

    }
}
