/*
 * OK-button handler for ConnectionDialogAgain; it ignores its Int argument and calls
 * getCompanyList again with the stored name, page and status.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class ConnectionRetryClickAgain(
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
