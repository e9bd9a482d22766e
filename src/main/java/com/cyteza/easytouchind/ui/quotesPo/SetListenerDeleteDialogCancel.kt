/*
 * Cancel handler that ignores the button index and dismisses the dialog returned by getDialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.getDialog

internal object SetListenerDeleteDialogCancel  : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        getDialog()!!.dismiss()
    }
}
