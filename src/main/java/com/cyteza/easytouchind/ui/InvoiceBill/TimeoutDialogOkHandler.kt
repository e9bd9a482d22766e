/*
 * OK-button callback that pops the activity's fragment back stack, ignoring which button fired.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

class TimeoutDialogOkHandler(val fragment: InvoiceBillDetailFragment) : (Int)-> Unit {
    override fun invoke(which: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
