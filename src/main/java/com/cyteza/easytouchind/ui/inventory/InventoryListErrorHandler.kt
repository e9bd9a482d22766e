/*
 * Handles a failed inventory list request for one page. It first hides whichever progress
 * indicator that page uses, then chooses a dialog by the kind of error. An HTTP 401 opens the auth
 * code dialog. Timeouts, unknown hosts and refused connections each get a dialog whose OK button
 * retries the same page, and any other error falls back to the failure dialog.
 */
package com.cyteza.easytouchind.ui.inventory

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class InventoryListErrorHandler(
    private val pageNo: Int,
    private val fragment: InventoryListFragment
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Matches ShowInventoryProgress: page 1 uses the activity progress, and later pages use
        // the bottom one.
        if(pageNo==1){
            fragment.activity!!.hideProgress()
        }else{
            fragment.hideBottomProgress()
        }
        // If an exception is thrown while a dialog is shown, for example a null activity, it is
        // only logged.
        try {
            // Only HTTP errors carry a status code; 401 means the session has to be re-authorised
            val code = (t as? HttpException)?.code()
            if (code == 401) {
                fragment.showAuthCodeDialog()
            } else if (t is SocketTimeoutException) {
                fragment.activity!!.showDialog {
                    FailureDialog(fragment, pageNo)(this)
                }
            } else if (t is UnknownHostException) {
                fragment.activity!!.showDialog {
                    UnknownHostDialog(fragment, pageNo)(this)
                }
            } else if (t is ConnectException) {
                fragment.activity!!.showDialog {
                    ConnectExceptionDialog(fragment, pageNo)(this)
                }
            } else {
                fragment.activity!!.showDialog {
                    FailureDialog(fragment, pageNo)(this)
                }
            }
        }catch (ex:java.lang.Exception){
            ex.printStackTrace()
        }
    }
}
