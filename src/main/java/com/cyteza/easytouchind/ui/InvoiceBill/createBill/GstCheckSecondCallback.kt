/*
 * A singleton function object that can be passed where a () -> Unit callback is expected.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object GstCheckSecondCallback : () -> Unit {
    override fun invoke() {
    }
}
