/*
 * Button handler that ignores the index and pops the activity's fragment back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ConnectionFinishOkHandler(private val fragment: QuotesPoDetailFragment) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
