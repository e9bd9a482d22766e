/*
 * Stateless object whose invoke ignores which and does nothing at all.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CustomerAddressFailListener: (Int) -> Unit {

    override fun invoke(which: Int) {
    }

}
