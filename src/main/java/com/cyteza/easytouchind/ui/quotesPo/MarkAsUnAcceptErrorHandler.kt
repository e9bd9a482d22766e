/*
 * Handles a failed mark-as-unaccept call on QuotesPoDetailFragment. It first hides the progress
 * indicator, then chooses a dialog by the throwable's type. HTTP 401 opens the auth-code dialog. A
 * timeout, an unknown host and a refused connection each fill their own dialog builder, and any
 * other error gets the generic fail dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

internal class MarkAsUnAcceptErrorHandler(private val fragment: QuotesPoDetailFragment) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        hideProgress(fragment.activity!!)
        // Any exception thrown while a dialog is built or shown, such as a null activity hitting
        // the !! assertions, is only printed; hideProgress above sits outside this guard.
        try {
            if (it is HttpException && it.code() == 401) {
                showAuthCodeDialog(fragment)
            } else if (it is SocketTimeoutException) {
                showDialog(fragment.activity!!) {
                    MarkUnAcceptTimeoutDialog(fragment).invoke(this)
                }
            } else if (it is UnknownHostException) {
                showDialog(fragment.activity!!) {
                    MarkUnAcceptNetworkDialog(fragment).invoke(this)
                }
            } else if (it is ConnectException) {
                showDialog(fragment.activity!!) {
                    MarkUnAcceptConnectionDialog(fragment).invoke(this)
                }
            } else {
                showDialog(fragment.activity!!) {
                    MarkAsUnAcceptFailDialog(fragment).invoke(this)
                }
            }
        } catch (e:Exception){
            e.printStackTrace()
        }

    }
}
