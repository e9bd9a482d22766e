/*
 * Click listener that ignores the button index and pops the host activity's fragment back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

class QuotesPoDetailPopBackAction(private val fragment: QuotesPoDetailFragment): (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.activity!!.supportFragmentManager.popBackStack()
    }
}
