/*
 * A singleton no-argument function object for places that take a () -> Unit callback.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object GstCheckFirstCallback : () -> Unit {
    override fun invoke() {

    }
}
