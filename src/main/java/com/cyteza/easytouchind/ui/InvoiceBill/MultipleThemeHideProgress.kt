/*
 * Hides the hosting activity's progress indicator; calling it after the fragment detaches throws
 * NullPointerException.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

class MultipleThemeHideProgress(private val fragment: InvoiceBillDetailFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
