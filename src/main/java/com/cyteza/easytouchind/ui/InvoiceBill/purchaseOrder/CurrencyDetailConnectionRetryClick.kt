/*
 * Handles the OK click by calling activity.callCurrencyDetailById again with the stored
 * currencyId. The Int argument is not used.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import kotlin.jvm.internal.Lambda

class CurrencyDetailConnectionRetryClick(private val activity: CreatePurchaseOrderActivity,
                                         private val currencyId: String) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        activity.callCurrencyDetailById(currencyId)
    }
}
