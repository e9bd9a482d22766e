/*
 * Button handler that ignores the button index and reruns the fragment's calculation request with
 * the stored isFrom flag.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CalcRetryClick(private val fragment : AddLineItemQuotationFragment, private val isFrom: Boolean) : (Int) -> Unit{
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
    }

}
