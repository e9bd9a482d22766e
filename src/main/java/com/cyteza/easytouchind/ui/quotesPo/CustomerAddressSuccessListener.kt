/*
 * No-op callback for the OK button; which is not used.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CustomerAddressSuccessListener: (Int) -> Unit {

    override fun invoke(which: Int) {
    }

}
