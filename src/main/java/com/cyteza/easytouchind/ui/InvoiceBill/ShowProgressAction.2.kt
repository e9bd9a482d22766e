package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.showProgress

/**
 * Shows the activity's progress indicator; throws if the fragment is detached.
 */
class ShowProgressAction(val fragment: InvoiceBillDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.showProgress()
    }
}
