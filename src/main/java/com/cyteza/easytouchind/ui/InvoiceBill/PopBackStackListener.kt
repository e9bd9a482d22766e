/*
 * Pops the host activity's fragment back stack when invoked; the Int argument is ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

class PopBackStackListener(
    private val fragment: InvoiceBillDetailFragment
) : (Int) -> Unit {
    override operator fun invoke(p1: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
