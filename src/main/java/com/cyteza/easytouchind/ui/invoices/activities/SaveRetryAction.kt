/*
 * Click handler that ignores its Int argument and asks the activity to save the invoice again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class SaveRetryAction(
    private val activity: CreateInvoiceActivity
) : (Int) -> Unit {
    override fun invoke(dummy: Int) {
        activity.callSaveInvoice()
    }
}
