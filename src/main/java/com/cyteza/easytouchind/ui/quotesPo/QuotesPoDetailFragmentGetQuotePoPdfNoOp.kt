/*
 * Singleton (Int) -> Unit that ignores its argument, usable wherever an Int callback is required.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object QuotesPoDetailFragmentGetQuotePoPdfNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // No operation
    }
}
