/*
 * Waits one second, then recalculates the line-item details with false and clears the activity's
 * current focus.
 */
package com.cyteza.easytouchind.ui.quotesPo

import kotlinx.coroutines.delay

suspend fun searchTextDelayed(searchText: String, fragment: AddLineItemQuotationFragment) {
    // Debounce: wait before recalculating on typed input
    delay(1000L)
    // Empty text skips both the recalculation and the focus change.
    if (searchText != "") {
        fragment.callInvoiceBillLineItemCalculationDetails(false)
        fragment.activity!!.currentFocus?.clearFocus()
    }
}
