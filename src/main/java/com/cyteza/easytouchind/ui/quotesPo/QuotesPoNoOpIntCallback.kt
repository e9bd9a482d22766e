/*
 * Button callback that accepts an Int and runs no code.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object QuotesPoNoOpIntCallback : Function1<Int, Unit> {
    override operator fun invoke(it: Int) {
    }
}
