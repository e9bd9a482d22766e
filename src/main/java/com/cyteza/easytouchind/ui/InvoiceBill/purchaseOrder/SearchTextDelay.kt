package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import kotlinx.coroutines.delay

// Waits a second after typing before recalculating the line item
internal  suspend fun AddLinePOFragment.searchTextDelay(searchText: String) {
    // Cancelling the coroutine during this wait drops the recalculation.
    delay(1000)
    // Empty text does nothing.
    if (searchText.isNotEmpty()) {
        callInvoiceBillLineItemCalculationDetails(false)
        activity!!.currentFocus?.let {
            it.clearFocus()
        }
    }
}
