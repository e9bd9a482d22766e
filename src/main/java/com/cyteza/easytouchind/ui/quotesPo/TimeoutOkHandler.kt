/*
 * OK handler for TimeoutErrorDialog; ignores the button index and pops the fragment back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

class TimeoutOkHandler(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
