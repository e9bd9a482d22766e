/*
 * Error callback that only hides the hosting activity's progress indicator; the throwable is not
 * read.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

class InvoiceBillPdfErrorHandler(private val fragment: InvoiceBillDetailFragment) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        fragment.activity!!.hideProgress()
    }

}
