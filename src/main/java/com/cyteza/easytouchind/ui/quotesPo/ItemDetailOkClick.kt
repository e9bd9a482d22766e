/*
 * Singleton OK handler for ItemDetailDialog whose body is empty, so it takes no action.
 */
package com.cyteza.easytouchind.ui.quotesPo

object ItemDetailOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
