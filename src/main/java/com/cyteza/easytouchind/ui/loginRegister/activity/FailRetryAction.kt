/*
 * Retry callback given to FailErrorDialog; invoke receives the button value and takes no action.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

internal object FailRetryAction : (Int) -> Unit {
    override fun invoke(which: Int) {

    }
}
