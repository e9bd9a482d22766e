/*
 * Waits one second, then, only if the search text is non-empty, recalculates line items with flag
 * false and clears the activity's current focus.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import kotlinx.coroutines.delay

internal class SearchTextDelayedAction(
    private val searchText: String,
    private val fragment: AddLineItemInvoiceFragment
) {
    suspend fun execute() {
        // delay suspends rather than blocks, so cancelling the calling coroutine during this
        // second skips the recalculation.
        delay(1000)

        if (searchText != "") {
            fragment.callInvoiceBillLineItemCalculationDetails(false)
            //Clear focus from the currently focused view
            val currentFocus = fragment.activity!!.currentFocus
            if (currentFocus != null) {
                currentFocus.clearFocus()
            }
        }
    }
}
