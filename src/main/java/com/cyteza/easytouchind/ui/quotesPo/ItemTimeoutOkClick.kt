/*
 * Singleton OK handler for ItemTimeoutDialog whose body is empty and ignores the button index.
 */
package com.cyteza.easytouchind.ui.quotesPo

object ItemTimeoutOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }

}
