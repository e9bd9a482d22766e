/*
 * Waits 1.5 seconds after a text change and then acts on the purchase-order activity. When the
 * discount type is "1", it first caps a focused value field at gross, and then it recalculates the
 * line items. run must be called from a coroutine, and the text captured at construction decides
 * whether anything happens at all.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.util.Log

import com.google.android.material.textfield.TextInputEditText

import com.cyteza.easytouchind.R

import kotlinx.coroutines.delay

class SearchTextDelayedUpdate(private val activity: CreatePurchaseOrderActivity, private val text: String) {
    suspend fun run() {
        // wait for typing to settle before recalculating
        delay(1500)
        // Empty text skips both the check and the recalculation.
        if (text.isNotEmpty()) {
            if (activity.findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && activity.saveInvoiceBillRequest.invoiceDiscountType.equals("1", true) && activity.findViewById<TextInputEditText>(R.id.edtValue).text.toString().isNotEmpty()) {
                Log.e("edt value", activity.findViewById<TextInputEditText>(R.id.edtValue).text.toString())
                Log.e("gross", activity.gross.toString())
                // Unparsable input counts as 0.0. For example, 150 with gross 100 resets the field
                // to "0", while 80 is kept.
                if ((activity.findViewById<TextInputEditText>(R.id.edtValue).text.toString().toDoubleOrNull() ?: 0.0) > activity.gross) {
                    activity.findViewById<TextInputEditText>(R.id.edtValue).setText("0")
                    activity.findViewById<TextInputEditText>(R.id.edtValue).clearFocus()
                }
            }
            // Runs even when no reset happened, so every non-empty change triggers a
            // recalculation.
            activity.callInvoiceBillLineItemCalculationDetails(activity.arrayLineItemList)
            activity.currentFocus?.clearFocus()
        }
    }
}
