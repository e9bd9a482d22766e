/*
 * Button handler that dismisses the shared dialog held by the utils package.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.dialog

internal object DeactivateCancelCallback : Function1<Int, Unit> {
    override fun invoke(which: Int): Unit {
        dialog!!.dismiss()
    }
}
