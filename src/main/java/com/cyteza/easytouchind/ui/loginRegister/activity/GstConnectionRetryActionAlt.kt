/*
 * A click callback that ignores its integer argument and calls finish on the captured activity.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

class GstConnectionRetryActionAlt(private val activity: AddBusinessActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
