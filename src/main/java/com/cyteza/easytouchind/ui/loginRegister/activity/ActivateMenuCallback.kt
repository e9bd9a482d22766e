/*
 * Popup menu click action that shows a dialog on the activity and lets ActivateConfirmDialog fill
 * its builder.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.showDialog

internal class ActivateMenuCallback(private val activity: CompanyListActivity) : Function0<Unit> {
    override fun invoke(): Unit {
        activity.showDialog { ActivateConfirmDialog(activity).invoke(this) }
    }

}
