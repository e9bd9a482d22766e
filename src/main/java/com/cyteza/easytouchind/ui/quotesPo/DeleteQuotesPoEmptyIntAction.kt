/*
 * An (Int) -> Unit callback that ignores its argument, so its button only closes the dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object DeleteQuotesPoEmptyIntAction : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // do nothing
    }
}
