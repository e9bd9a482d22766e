/*
 * Singleton OK handler for the list success dialog; its empty invoke takes no action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

object ShippingAddressListSuccessOk : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
