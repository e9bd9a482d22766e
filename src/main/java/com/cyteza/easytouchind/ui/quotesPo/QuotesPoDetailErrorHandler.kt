/*
 * Turns a failed request's Throwable into a dialog for the user, after it hides the progress
 * indicator.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import retrofit2.HttpException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class QuotesPoDetailErrorHandler(private val fragment: QuotesPoDetailFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.activity!!.hideProgress()

        if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
            // An HTTP 401 goes to the auth-code dialog instead of an error dialog.
            if (error is HttpException && error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                fragment.showAuthCodeDialog()
            } else {
                try {
                    // Timeouts, unknown hosts and refused connections each get their own dialog.
                    // Any other HttpException, for example a 500, falls through to
                    // QuotesPoDetailFailDialog, whose OK retries markAsUnAccept.
                    when (error) {
                        is SocketTimeoutException -> fragment.activity!!.showDialog {
                            TimeoutErrorDialog(fragment).invoke(this) }
                        is UnknownHostException -> fragment.activity!!.showDialog {
                            QuotesPoDetailUnknownHostDialog(fragment).invoke(this) }
                        is ConnectException -> fragment.activity!!.showDialog {
                            ConnectionErrorDialog(fragment).invoke(this) }
                        else -> fragment.activity!!.showDialog { QuotesPoDetailFailDialog(fragment).invoke(this) }
                    }
                } catch (ex: Exception) {
                    // An exception thrown while a dialog is built or shown is only printed, so the
                    // user then sees no dialog.
                    ex.printStackTrace()
                }
            }
        } else {
            // Any other throwable type gets the generic dialog, whose OK pops the back stack
            // instead of retrying.
            fragment.activity!!.showDialog { QuotesPoDetailGenericErrorDialog(fragment).invoke(this) }
        }
    }
}
