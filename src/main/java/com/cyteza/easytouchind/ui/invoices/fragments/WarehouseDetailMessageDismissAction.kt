/*
 * Stateless singleton handler; invoke ignores the button index and has no effect.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

object WarehouseDetailMessageDismissAction : (Int)-> Unit {
    override fun invoke(which: Int) {

    }
}
