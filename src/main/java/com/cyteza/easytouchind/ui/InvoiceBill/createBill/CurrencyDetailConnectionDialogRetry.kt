/*
 * Button handler that calls the activity's callCreateInvoiceBill when clicked.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import kotlin.Unit

internal class CurrencyDetailConnectionDialogRetry(private val activity: CreateBillActivity) : (Int) -> Unit {
    /**
     * The which argument is ignored, so every button this is bound to acts the same.
     */
    override fun invoke(which: Int) {
        activity.callCreateInvoiceBill()
    }
}
