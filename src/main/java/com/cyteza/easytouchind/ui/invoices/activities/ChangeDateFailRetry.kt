/*
 * Button handler that ignores its index and reruns callChangeDateDetails.
 */
package com.cyteza.easytouchind.ui.invoices.activities

class ChangeDateFailRetry(private val activity: CreateInvoiceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }
}
