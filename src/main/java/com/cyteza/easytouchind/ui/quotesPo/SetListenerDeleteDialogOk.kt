/*
 * Delete OK handler: it dismisses the dialog first and then calls callDeleteQuotePo with the
 * fragment's quoteId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.getDialog

internal class SetListenerDeleteDialogOk(private val fragment: QuotesPoDetailFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        getDialog()!!.dismiss()
        fragment.callDeleteQuotePo(fragment.quoteId)
    }
}
