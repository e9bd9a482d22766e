/*
 * Turns the Throwable from a failed invoice/bill load into a reaction on the listing fragment.
 * Progress is hidden first. A 401 HttpException then asks for the auth code. Each network
 * exception type gets its own dialog action, built from the same fragment, pageNo and type.
 * Anything else falls back to the plain failure dialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

class InvoiceBillErrorHandler(private val fragment: InvoiceBillListingFragment,
                              private val pageNo: Int,
                              private val type: String) :
        (Throwable) -> Unit  {
    override fun invoke(it: Throwable) {
        // This hides the activity-level progress whatever pageNo is, unlike
        // InvoiceBillHideProgress, which hides the bottom progress for pages after 1.
        fragment.activity!!.hideProgress()
        if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
            // A 401 skips the when below; any other HTTP code, such as 500, reaches its else
            // branch.
            if (it is HttpException && it.code() == 401) {//auth code failed
                fragment.showAuthCodeDialog()
            } else {
                try {
                    when (it) {
                        is SocketTimeoutException -> {
                            fragment.activity!!.showDialog(action = ShowTimeoutDialog(fragment,pageNo,type))
                        }
                        is UnknownHostException -> {
                            fragment.activity!!.showDialog(action = ShowConnectionErrorDialog(fragment,pageNo,type))

                        }
                        is ConnectException -> {
                            fragment.activity!!.showDialog(action = ShowConnectionErrorRetryDialog(fragment,pageNo,type))

                        }
                        else -> {
                            // Only non-401 HttpExceptions arrive here, because the outer check
                            // already limited the types.
                            fragment.activity!!.showDialog(action = ShowFailDialog(fragment,pageNo,type))

                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while building or showing the dialog are logged instead of
                    // propagated.
                    e.printStackTrace()
                }

            }
        } else {
            // Any other error gets the plain failure dialog, with no retry.
            fragment.activity!!.showDialog(action = InvoiceBillFailDialog(fragment))
        }
    }
}
