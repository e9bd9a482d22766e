/*
 * OK handler for QuotesPoDetailErrorDialog; pops the top entry of the activity's fragment back
 * stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

class DetailErrorOkHandler(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
