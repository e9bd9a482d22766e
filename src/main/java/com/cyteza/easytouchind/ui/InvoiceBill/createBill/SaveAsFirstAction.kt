/*
 * Click callback that passes the activity's buttonMode1, read at click time as a string, to
 * saveBillValidation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class SaveAsFirstAction(
    private val activity: CreateBillActivity
): () -> Unit {
    override fun invoke() {
        activity.saveBillValidation("${activity.buttonMode1}")
    }
}
