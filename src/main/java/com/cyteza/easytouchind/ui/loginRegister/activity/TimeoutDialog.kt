/*
 * Fills an AlertDialog.Builder with the str_timeout message and an OK button. The button's
 * TimeoutRetryClick calls getCompanyList again, using the same company name, page number and
 * portfolio status that this dialog was given.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class TimeoutDialog(
    private val activity: CompanyListActivity,
    private val companyName: String,
    private val pageNo: Int,
    private val portFolioStatus: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setMessage(activity.resources.getString(R.string.str_timeout))
            positiveButton(
                activity.getString(R.string.str_ok),
                TimeoutRetryClick(activity,companyName, pageNo, portFolioStatus)
            )
        }
    }
}
