/*
 * Timeout OK-button handler that ignores its Int argument and calls getCompanyList again with the
 * stored name, page and portfolio status.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class TimeoutRetryClick(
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
