/*
 * Button handler that takes the clicked index and does nothing with it.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

object CompanyListEmptyAction : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
