/*
 * OK-button handler that reruns the invoice save on the activity, ignoring the button index.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class SaveInvoiceFailureRetryAction(private val activity: CreateInvoiceActivity) : Function1<Int, Unit> {
    override fun invoke(which: Int) {
        activity.callSaveInvoice()
    }
}
