/*
 * Button handler that ignores the index and dismisses the shared utils dialog. The !! throws if no
 * dialog is stored there.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.dialog

object CompanyListDismissDialogAction : (Int) -> Unit {
    override fun invoke(index: Int) {
        dialog!!.dismiss()
    }
}
