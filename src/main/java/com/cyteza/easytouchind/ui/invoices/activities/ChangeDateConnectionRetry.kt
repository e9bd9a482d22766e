/*
 * Ignores the button index it receives and calls callChangeDateDetails on the held activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

class ChangeDateConnectionRetry(private val activity: CreateInvoiceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }
}
