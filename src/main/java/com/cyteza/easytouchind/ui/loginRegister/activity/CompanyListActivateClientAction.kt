/*
 * Click handler for the activate-client confirmation. It ignores the clicked index and asks the
 * activity to call callActiveClient with the stored record.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord

class CompanyListActivateClientAction(
    private val activity: CompanyListActivity,
    private val record: CompanyRecord
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.callActiveClient(record)
    }
}
