package com.cyteza.easytouchind.ui.loginRegister.activity

/**
 * One stateless instance, shared by every ConnectionErrorDialog that uses it.
 */
internal object ConnectionRetryAction : (Int) -> Unit {
    override fun invoke(which: Int) {

    }
}
