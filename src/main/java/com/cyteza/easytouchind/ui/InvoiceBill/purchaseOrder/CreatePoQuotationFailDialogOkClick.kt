/*
 * Handles the OK click by finishing the CreatePurchaseOrderActivity; it ignores the Int it is
 * given.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import kotlin.jvm.internal.Lambda

class CreatePoQuotationFailDialogOkClick(private val activity: CreatePurchaseOrderActivity) :
    Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
