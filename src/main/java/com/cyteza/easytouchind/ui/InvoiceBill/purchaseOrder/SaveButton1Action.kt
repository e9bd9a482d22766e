/*
 * When tapped, passes buttonMode1 as a string to the activity's saveBillValidation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class SaveButton1Action(private val activity: CreatePurchaseOrderActivity) : () -> Unit {

    override fun invoke() {
        activity.saveBillValidation(activity.buttonMode1.toString())
    }

}
