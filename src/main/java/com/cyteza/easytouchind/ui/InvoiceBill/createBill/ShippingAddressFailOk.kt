/*
 * Singleton OK handler with an empty body, so pressing OK triggers no further call.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

object ShippingAddressFailOk: (Int) -> Unit {
    override fun invoke(which: Int) {
    }
}
