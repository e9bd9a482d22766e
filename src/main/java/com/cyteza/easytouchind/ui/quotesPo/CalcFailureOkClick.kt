/*
 * Singleton button handler with an empty body that ignores the button index it receives.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CalcFailureOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }

}
