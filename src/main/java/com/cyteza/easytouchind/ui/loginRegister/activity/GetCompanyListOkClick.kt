/*
 * OK-button handler for GetCompanyListErrorDialog; it takes an Int and does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class GetCompanyListOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
