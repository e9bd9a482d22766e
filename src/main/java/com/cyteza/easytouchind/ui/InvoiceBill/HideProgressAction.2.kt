package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

/**
 * Hides the activity's progress indicator; throws if the fragment is detached.
 */
class HideProgressAction(val fragment: InvoiceBillDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
