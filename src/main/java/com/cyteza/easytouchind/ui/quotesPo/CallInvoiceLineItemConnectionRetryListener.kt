/*
 * Retry handler that ignores the button index and calls the activity's
 * callInvoiceBillLineItemCalculationDetails with the list it was built with.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import java.util.ArrayList

internal class CallInvoiceLineItemConnectionRetryListener(
    private val activity: CreateQuotesActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The retry runs on every tap, since this object keeps no flag or count of earlier calls.
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }
}
