package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import kotlinx.coroutines.delay

// Recalculates the line item once the input has settled for a second.
suspend fun searchAfterDelay(searchText: String, fragment: AddLineItemBillFragment) {
    delay(1000)
    // Checked after the wait, so empty text never recalculates or clears focus.
    if (searchText.isNotEmpty()) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom = false)
        fragment.activity!!.currentFocus?.clearFocus()
    }
}
