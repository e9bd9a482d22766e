/*
 * Button handler that ignores its Int argument and calls getCompanyList on the activity with its
 * stored name, page and portfolio status.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class ConnectionRetryClickThird(
    private val activity: CompanyListActivity,
    private val companyName: String,
    private val pageNo: Int,
    private val portFolioStatus: Int
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.getCompanyList(
            companyName,
            pageNo,
            portFolioStatus
        )
    }

}
