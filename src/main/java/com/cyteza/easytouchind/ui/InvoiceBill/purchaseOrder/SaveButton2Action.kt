/*
 * When tapped, passes buttonMode2 as a string to the activity's saveBillValidation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class SaveButton2Action(private val activity: CreatePurchaseOrderActivity) : () -> Unit {

    override fun invoke() {
        activity.saveBillValidation(activity.buttonMode2.toString())
    }

}
