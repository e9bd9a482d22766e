/*
 * Button handler that ignores which and calls callChangeDateDetails, like
 * ChangeDateConnectionRetryAction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class ChangeDateConnectionRetryActionAgain(private val activity: CreateInvoiceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) { activity.callChangeDateDetails() }
}
