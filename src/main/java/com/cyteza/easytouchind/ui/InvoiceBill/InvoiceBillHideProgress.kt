/*
 * Hides the progress indicator that matches the page: the activity-wide one for page 1, and the
 * fragment's bottom one otherwise.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

class InvoiceBillHideProgress(private val pageNo: Int,private val fragment: InvoiceBillListingFragment) : () -> Unit{
    override fun invoke() {
        if(pageNo == 1) {
            fragment.activity!!.hideProgress()
        }else{
            fragment.hideBottomProgress()
        }
    }
}
