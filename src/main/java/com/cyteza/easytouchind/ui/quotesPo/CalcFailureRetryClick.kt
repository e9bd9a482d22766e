/*
 * Button handler that ignores the button index and calls the fragment's line item calculation
 * again with the stored isFrom flag.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CalcFailureRetryClick(
    private val fragment: AddLineItemQuotationFragment,
    private val isFrom: Boolean
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
    }
}
