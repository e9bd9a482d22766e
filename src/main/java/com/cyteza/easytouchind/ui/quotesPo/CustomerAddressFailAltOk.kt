package com.cyteza.easytouchind.ui.quotesPo

/**
 * Stateless OK-button handler that ignores which and performs no action.
 */
object CustomerAddressFailAltOk : Function1<Int, Unit> {
 override fun invoke(which: Int) {

 }
}
