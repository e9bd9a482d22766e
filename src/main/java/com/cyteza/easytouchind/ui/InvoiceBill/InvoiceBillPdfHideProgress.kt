/*
 * Hides the hosting activity's progress indicator; throws NullPointerException if the fragment has
 * no activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

class InvoiceBillPdfHideProgress(private val fragment: InvoiceBillDetailFragment) :()->Unit {
    override fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
