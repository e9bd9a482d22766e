/*
 * Waits 1.5 seconds after a text change; if the text is non-empty, it checks edtValue against
 * gross and then recalculates the line items. The check runs only while edtValue has focus and the
 * discount type is "1", ignoring case. Empty text does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.util.Log
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun CreateQuotesActivity.searchTextChanged(newText: String) {
    // Wait for typing to pause before recalculating the line items
    delay(TimeUnit.MILLISECONDS.toMillis(1500))
    if (newText.isNotEmpty()) {
        val edtValue = findViewById<TextInputEditText>(R.id.edtValue)
        if (edtValue.hasFocus()) {
            if (saveInvoiceBillRequest.invoiceDiscountType.equals("1", true)) {
                if (edtValue.text.toString().isNotEmpty()) {
                    Log.e("edt value", edtValue.text.toString())
                    Log.e("gross", gross.toString())
                    // A discount value above the gross amount is reset
                    if (edtValue.text.toString().toDoubleOrNull()?.let { it > gross } == true) {
                        edtValue.setText("0")
                        edtValue.clearFocus()
                    }
                }
            }
        }
        // Runs for any non-empty text, whatever the focus and discount checks decided, using
        // arrayListLineItems.
        callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
        currentFocus?.clearFocus()
    }
}
