/*
 * Hides the host activity's progress indicator; the fragment must be attached to an activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

class HideProgressAction(
    private val fragment: InvoiceBillDetailFragment
) : () -> Unit {

    override operator fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
