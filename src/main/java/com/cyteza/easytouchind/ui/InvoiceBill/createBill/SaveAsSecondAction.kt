/*
 * Same as SaveAsFirstAction, but it passes buttonMode2, read at click time, to saveBillValidation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class SaveAsSecondAction(
    private val activity: CreateBillActivity
): () -> Unit {
    override fun invoke() {
        activity.saveBillValidation("${activity.buttonMode2}")
    }
}
