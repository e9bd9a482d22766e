/*
 * Fills an AlertDialog builder with the generic failure message. Its single OK button gets a
 * ConnectionRetryClickThird action, which is built from the same company name, page number and
 * portfolio status as the failed company-list request.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CompanyListFailureDialog(
    private val activity: CompanyListActivity,
    private val companyName: String,
    private val pageNo: Int,
    private val portFolioStatus: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // All three request parameters are passed on unchanged, so the OK action receives exactly
        // the values of the failed request.
        builder.positiveButton(activity.getString(R.string.str_ok), ConnectionRetryClickThird(activity, companyName, pageNo, portFolioStatus))
    }
}
