/*
 * When tapped, passes buttonMode3 as a string to the activity's saveBillValidation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class SaveButton3Action(private val activity: CreatePurchaseOrderActivity) : () -> Unit {

    override fun invoke() {
        activity.saveBillValidation(activity.buttonMode3.toString())
    }

}
