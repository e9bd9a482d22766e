/*
 * Error callback for a company-list request. It first hides the progress indicator that matches
 * the page being loaded. It then picks one dialog from the type of the Throwable, and passes the
 * company name, page and portfolio status to that dialog.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class CompanyListGetCompanyListErrorHandler(
    private val pageNo: Int,
    private val activity: CompanyListActivity,
    private val companyName: String,
    private val portFolioStatus: Int
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Page 1 hides the full-screen progress, and every other page hides the bottom loader.
        // This mirrors the choice made in CompanyListShowProgressAction.
        if (pageNo == 1) {
            activity.hideProgress()
        } else {
            activity.hideBottomProgress()
        }
        try {
            // An HTTP 401 opens the auth-code dialog instead of a retry dialog. Any other HTTP
            // status, for example 500, matches none of the later checks and ends in
            // CompanyListFailureDialog.
            if (throwable is HttpException && throwable.code() == 401)
                activity.showAuthCodeDialog()
            else if (throwable is SocketTimeoutException) {
                // A socket timeout gets TimeoutDialog, which is built from the same request
                // parameters.
                activity.showDialog {
                    TimeoutDialog(activity, companyName, pageNo, portFolioStatus).invoke(this)
                }
            } else if (throwable is UnknownHostException) {
                // An unresolved host gets ConnectionDialog, and a refused connection below gets
                // ConnectionDialogAgain. Both are built from the same request parameters.
                activity.showDialog {
                    ConnectionDialog(
                        activity,
                        companyName,
                        pageNo,
                        portFolioStatus
                    ).invoke(this)
                }
            } else if (throwable is ConnectException) {
                activity.showDialog {
                    ConnectionDialogAgain(activity, companyName, pageNo, portFolioStatus).invoke(this)
                }
            } else
                activity.showDialog {
                    // Any other throwable falls through to the generic failure dialog.
                    CompanyListFailureDialog(activity, companyName, pageNo, portFolioStatus).invoke(this)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
