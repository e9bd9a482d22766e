/*
 * Stateless button handler with an empty body, kept as one shared object.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import kotlin.Unit

internal object CurrencyDetailFailDialogDismissAction : (Int) -> Unit {
    override fun invoke(which: Int) {

    }
}
