/*
 * Function object that shows the host activity's progress indicator when invoked; the fragment
 * must be attached.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.showProgress

private class ShowDeleteProgress(
    private val fragment: InvoiceBillListingFragment
) : Function0<Unit> {
    override fun invoke() = fragment.activity!!.showProgress()
}
