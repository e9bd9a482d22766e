/*
 * Builds the same connection dialog as ConnectionDialog, with the str_connection message and an OK
 * button. Here the button uses ConnectionRetryClickAgain, which calls getCompanyList again with
 * the stored company name, page number and portfolio status.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectionDialogAgain(
    private val activity: CompanyListActivity,
    private val companyName: String,
    private val pageNo: Int,
    private val portFolioStatus: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_connection))
            positiveButton(
                activity.getString(R.string.str_ok),
                ConnectionRetryClickAgain(activity,companyName, pageNo, portFolioStatus)
            )
        }
    }

}
