/*
 * Function object that hides the host activity's progress indicator when invoked.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress

private class HideDeleteProgress(
    private val fragment: InvoiceBillListingFragment
) : Function0<Unit> {
    override fun invoke() = fragment.activity!!.hideProgress()
}
