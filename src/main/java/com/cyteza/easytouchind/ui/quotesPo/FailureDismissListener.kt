/*
 * A shared, stateless button handler that ignores the button index and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

object FailureDismissListener : (Int) -> Unit {

    override fun invoke(which: Int) {}

}
