/*
 * Shared listener with an empty body, used where OK needs no follow-up action.
 */
package com.cyteza.easytouchind.ui.quotesPo

object MarkUnAcceptNoOpListener : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
