/*
 * Button handler that ignores its index and calls finish on the activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

class CreateInvoiceFailFinish(private val activity: CreateInvoiceActivity) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity?.finish()
    }
}
