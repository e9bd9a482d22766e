/*
 * OK handler for CurrencyDetailFailDialog; it ignores which and calls callCreateInvoiceBill.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import kotlin.Unit

internal class CurrencyDetailFailDialogRetry(private val activity: CreateBillActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.callCreateInvoiceBill()
    }
}
