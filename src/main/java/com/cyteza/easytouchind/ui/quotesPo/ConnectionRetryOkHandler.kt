/*
 * OK handler for QuotesPoDetailConnectionDialog; pops the activity's fragment back stack and
 * ignores the button index.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ConnectionRetryOkHandler(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
