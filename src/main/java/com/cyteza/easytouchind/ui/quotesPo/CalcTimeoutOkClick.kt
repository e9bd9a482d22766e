/*
 * Singleton OK handler for CalcTimeoutDialog whose body is empty and ignores the button index.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CalcTimeoutOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
