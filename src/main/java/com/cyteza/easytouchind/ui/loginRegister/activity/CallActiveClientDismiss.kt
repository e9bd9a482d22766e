/*
 * Button handler for the OK button in CallActiveClientResultDialog; it receives an Int and does
 * nothing with it.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class CallActiveClientDismiss : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
