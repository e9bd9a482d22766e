/*
 * Fills an AlertDialog.Builder with the str_connection message and an OK button. The button runs
 * ConnectionRetryClick, which calls getCompanyList again. The company name, page number and
 * portfolio status are kept so that the retry sends the same request again.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectionDialog(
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
                ConnectionRetryClick(activity,companyName, pageNo, portFolioStatus)
            )
        }
    }
}
