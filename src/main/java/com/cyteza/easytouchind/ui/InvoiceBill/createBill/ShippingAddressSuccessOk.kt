/*
 * Singleton OK handler for the single-address success dialog; invoke has an empty body.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

object ShippingAddressSuccessOk : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
