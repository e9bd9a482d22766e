/*
 * Shows the hosting activity's progress indicator; throws NullPointerException if the fragment is
 * detached.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.showProgress

class InvoiceBillPdfShowProgress(private val fragment: InvoiceBillDetailFragment) :()->Unit {
    override fun invoke() {
        fragment.activity!!.showProgress()
    }

}
