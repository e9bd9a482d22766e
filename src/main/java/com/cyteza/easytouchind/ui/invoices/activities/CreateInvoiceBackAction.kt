/*
 * Closes the invoice-creation activity when the dialog button is pressed, ignoring the button
 * index.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class CreateInvoiceBackAction(private val activity: CreateInvoiceActivity) : Function1<Int, Unit> {
    override fun invoke(which: Int) {
        activity.finish()
    }
}
