/*
 * Supplies a zero-argument callback that does nothing when invoked.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object ChangeQuotesPoTypeEmptyAction3 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
