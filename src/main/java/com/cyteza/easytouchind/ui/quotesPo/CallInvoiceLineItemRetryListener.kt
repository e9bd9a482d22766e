/*
 * Handler that ignores the index and calls callInvoiceBillLineItemCalculationDetails with the
 * stored list again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import java.util.ArrayList

internal class CallInvoiceLineItemRetryListener(
    private val activity: CreateQuotesActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }
}
