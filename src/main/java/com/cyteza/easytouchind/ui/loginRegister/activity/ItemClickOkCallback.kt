package com.cyteza.easytouchind.ui.loginRegister.activity

/**
 * OK handler for the item-click permission dialog. It takes no action.
 */
internal object ItemClickOkCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
