/*
 * Button handler that ignores its index and finishes the held activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

class CreateInvoiceFailFinishAlt(private val activity: CreateInvoiceActivity) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity?.finish()
    }
}
