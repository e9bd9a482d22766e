/*
 * Handles a failed list request by first hiding the full-screen progress and then choosing a
 * dialog by exception type. A 401 response goes to the auth-code dialog. Each network failure gets
 * its own dialog, which carries the page number and type. A throwable of any other class gets the
 * generic failure dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Error callback for list requests. pageNo and type are passed to the dialogs built for HTTP
 * and network failures.
 */
internal class QuotesPoErrorHandler(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) : Function1<Throwable, Unit> {
    override fun invoke(exc: Throwable) {
        // Progress is hidden before any dialog is shown, on every path, and the activity!!
        // assertion throws if the fragment is no longer attached.
        hideProgress(this.fragment.activity!!)
        if (exc is HttpException || exc is SocketTimeoutException || exc is UnknownHostException || exc is ConnectException) {
            // The 401 check comes first, so such a response never reaches the when below. For
            // example, an HttpException with code 500 skips every network case and lands in the
            // else branch, which shows QuotesPoListFailDialog.
            if (exc is HttpException && exc.code() == 401) showAuthCodeDialog(this.fragment)
            else try {
                when {
                    exc is SocketTimeoutException -> showDialog(this.fragment.activity!!) {
                        QuotesPoListTimeoutDialog(fragment, pageNo, type).invoke(this)
                    }
                    exc is UnknownHostException -> showDialog(this.fragment.activity!!) {
                        QuotesPoListConnectionDialogAgain(fragment, pageNo, type).invoke(this)
                    }
                    exc is ConnectException -> showDialog(this.fragment.activity!!) {
                        QuotesPoListConnectionDialog(fragment, pageNo, type).invoke(this)
                    }
                    else -> showDialog(this.fragment.activity!!) {
                        QuotesPoListFailDialog(fragment, pageNo, type).invoke(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Throwables that are neither HttpException nor a network failure get the generic failure dialog, which carries
            // no page or type.
            showDialog(this.fragment.activity!!) {
                QuotesPoGenericErrorDialog(fragment).invoke(this)
            }
        }
    }
}
