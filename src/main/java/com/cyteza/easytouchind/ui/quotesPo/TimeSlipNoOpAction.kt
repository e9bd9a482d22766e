/*
 * Stateless singleton click callback that ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

object TimeSlipNoOpAction : (Int) -> Unit {
    override fun invoke(value: Int) {

    }
}
