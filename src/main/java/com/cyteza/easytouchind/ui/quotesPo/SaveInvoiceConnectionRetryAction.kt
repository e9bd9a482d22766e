/*
 * Click callback that ignores its Int argument and calls saveInvoiceBill again with the stored
 * buttonType.
 */
package com.cyteza.easytouchind.ui.quotesPo

class SaveInvoiceConnectionRetryAction(private val activity: CreateQuotesActivity, private val buttonType:String) : (Int) -> Unit {
    override fun invoke(value: Int) {
        activity.saveInvoiceBill(buttonType)
    }
}
