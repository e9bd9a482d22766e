/*
 * Click handler that ignores its Int argument and dismisses the shared dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.dialog

internal object PopUpCancelNoop : (Int) -> Unit {
    override fun invoke(p: Int) {
        dialog!!.dismiss()
    }
}
