/*
 * Button handler that receives an Int argument and performs no action.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class GetCompanyListNoOpClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
