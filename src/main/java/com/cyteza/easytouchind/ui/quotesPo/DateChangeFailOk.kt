/*
 * A single stateless handler, shared by every use, whose invoke does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object DateChangeFailOk : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
