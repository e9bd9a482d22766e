/*
 * Stateless singleton handler; invoke ignores the button index and does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

object ItemDetailFailDismissAction : (Int)-> Unit {
    override fun invoke(which: Int) {
        // Do nothing
    }
}
