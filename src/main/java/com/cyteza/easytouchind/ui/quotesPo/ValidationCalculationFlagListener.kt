/*
 * On any button press, this recalculates the line-item details through the fragment, passing true
 * and false.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ValidationCalculationFlagListener(
    private val fragment: AddLineItemQuotationFragment
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(true, false)
    }

}
