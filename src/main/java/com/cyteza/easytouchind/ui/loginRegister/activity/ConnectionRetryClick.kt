/*
 * OK-button handler that ignores its Int argument and calls getCompanyList again with the company
 * name, page and portfolio status it holds.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class ConnectionRetryClick(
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
