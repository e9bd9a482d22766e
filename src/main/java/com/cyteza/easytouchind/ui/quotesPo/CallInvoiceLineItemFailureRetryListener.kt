/*
 * Handler that ignores the index and re-invokes callInvoiceBillLineItemCalculationDetails on the
 * stored activity with the stored list.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import java.util.ArrayList

internal class CallInvoiceLineItemFailureRetryListener(
    private val activity: CreateQuotesActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Same call as the other two retry listeners, so all three retry paths behave alike.
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }
}
