/*
 * Stateless singleton handler whose invoke ignores the button index and does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

object WarehouseDetailFailDismissAction : (Int)-> Unit {
    override fun invoke(which: Int) {

    }
}
