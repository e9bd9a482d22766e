/*
 * Works like ValidationCalculationFlagListener, but passes true for both calculation arguments on
 * any button press.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ValidationCalculationListener(
    private val fragment: AddLineItemQuotationFragment
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(true, true)
    }

}
