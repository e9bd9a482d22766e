/*
 * Button handler that ignores the clicked index and does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

object CompanyListNoopAction : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
