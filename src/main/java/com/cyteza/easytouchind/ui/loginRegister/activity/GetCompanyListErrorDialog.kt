/*
 * Fills an AlertDialog.Builder for a failed company-list response. The message comes from
 * response.message, and the OK button gets GetCompanyListOkClick, which does nothing when it is
 * invoked.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.companyList.CompanyListResponse
import com.cyteza.easytouchind.utils.positiveButton

class GetCompanyListErrorDialog(
    private val response: CompanyListResponse,
    private val activity: CompanyListActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builders: AlertDialog.Builder) {
        builders.apply {
            setMessage(response.message)
            positiveButton(
                activity.getString(R.string.str_ok),
                GetCompanyListOkClick()
            )
        }
    }

}
