/*
 * Yes-button handler for the deactivate confirmation. It ignores the index and calls
 * callActiveClient with the stored record, which is the same call the activate path makes.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord

class CompanyListCallActiveClientAction(
    private val activity: CompanyListActivity,
    private val record: CompanyRecord
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.callActiveClient(record)
    }
}
