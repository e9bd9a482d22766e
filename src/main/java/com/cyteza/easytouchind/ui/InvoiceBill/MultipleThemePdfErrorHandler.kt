/*
 * Error callback that ignores the throwable and only hides the hosting activity's progress
 * indicator.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

class MultipleThemePdfErrorHandler(private val fragment: InvoiceBillDetailFragment) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        fragment.activity!!.hideProgress()
    }

}
