/*
 * Singleton OK handler for CalcResponseDialog whose body is empty, so it takes no action.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CalcResponseOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
