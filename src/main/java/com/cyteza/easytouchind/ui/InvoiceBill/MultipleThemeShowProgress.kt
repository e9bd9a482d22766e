/*
 * Shows the hosting activity's progress indicator; throws NullPointerException when the fragment
 * has no activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.showProgress

class MultipleThemeShowProgress(private val fragment: InvoiceBillDetailFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.activity!!.showProgress()
    }

}
