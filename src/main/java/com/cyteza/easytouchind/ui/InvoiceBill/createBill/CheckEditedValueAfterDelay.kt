/*
 * Suspending extension on CreateBillActivity, callable only from a coroutine, that compares the
 * edtValue field with gross after a pause and then requests a fresh line item calculation and
 * drops focus.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.util.Log
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import kotlinx.coroutines.delay

// Waits for typing to settle, then resets a flat discount larger than the gross and recalculates.
suspend fun CreateBillActivity.checkEditedValueAfterDelay(string: String) {
    // If the caller's coroutine is cancelled during this pause, delay throws and nothing below
    // runs.
    delay(1500)
    if (string.isNotEmpty()) {
        if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals(
                "1",
                true
            )
        ) {
            if ("${findViewById<TextInputEditText>(R.id.edtValue).text}".isNotEmpty()) {
                Log.e("edt value", "${findViewById<TextInputEditText>(R.id.edtValue).text}")
                Log.e("gross", "${gross}")
                // Non-numeric text gives null and is left unchanged; e.g. 150 with gross 100
                // becomes 0.
                if ("${findViewById<TextInputEditText>(R.id.edtValue).text}".toDoubleOrNull()?.let { it > gross } == true) {
                    findViewById<TextInputEditText>(R.id.edtValue).setText("0")
                    findViewById<TextInputEditText>(R.id.edtValue).clearFocus()
                }
            }
        }

        // Runs for any non-empty string, even when the discount check did not apply.
        callInvoiceBillLineItemCalculationDetails(isFromAllocate = false)
        currentFocus?.clearFocus()
    }
}
