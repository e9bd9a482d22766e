/*
 * Turns a failed invoice-detail request into feedback for the user. It first hides the progress
 * indicator. A 401 HttpException then opens the auth-code dialog. Timeouts, unknown hosts, refused
 * connections and other HTTP errors each get their own message dialog. Every one of these message
 * dialogs pops the fragment back stack when OK is pressed.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class InvoiceBillDetailErrorHandler(val fragment: InvoiceBillDetailFragment) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Progress is hidden before any branch runs, so it is dismissed on every path, including
        // the auth-code dialog.
        fragment.activity!!.hideProgress()
        if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
            if (it is HttpException && it.code() == 401) {
                fragment.showAuthCodeDialog()
            } else {
                // An exception thrown while building or showing a dialog is printed instead of
                // being passed on.
                try {
                    if (it is SocketTimeoutException) {
                        fragment.activity!!.showDialog { TimeoutDialogHandler(fragment)(this) }
                    } else if (it is UnknownHostException) {
                        fragment.activity!!.showDialog { ConnectionDialogHandler(fragment)(this) }
                    } else if (it is ConnectException) {
                        fragment.activity!!.showDialog { ConnectExceptionDialogHandler(fragment)(this) }
                    } else {
                        // Only an HttpException with a non-401 code reaches this branch, for
                        // example 500, because the three network exception types are matched
                        // above.
                        fragment.activity!!.showDialog { GenericErrorDialogHandler(fragment)(this) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Any other throwable gets the unknown-error dialog.
            fragment.activity!!.showDialog { UnknownErrorDialogHandler(fragment)(this) }
        }
    }
}
