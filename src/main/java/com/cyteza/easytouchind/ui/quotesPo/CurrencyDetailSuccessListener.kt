/*
 * No-op callback; pressing OK triggers no further code here.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CurrencyDetailSuccessListener: (Int) -> Unit {

    override fun invoke(which: Int) {
    }

}
