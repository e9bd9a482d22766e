/*
 * After a 1.5 second wait, checks a non-empty search text, caps the focused discount value at
 * gross, and then reruns the line-item calculation.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import android.util.Log
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import kotlinx.coroutines.delay

suspend fun CreateInvoiceActivity.applyDelayedTextSearch( searchText: String) {
    // This is a suspension point, so cancelling the coroutine here skips everything below.
    delay(1500)
    if (searchText.isNotEmpty()) {
        val edtValue = findViewById<TextInputEditText>(R.id.edtValue)

        if (edtValue.hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("1", true)
            && edtValue.text.toString().isNotEmpty()
        ) {
            //if result has greater the gross then reset to 0
            Log.e("edt value", edtValue.text.toString())
            Log.e("gross", gross.toString())
            // For discount type "1", a value of 150 against a gross of 120 resets the field to
            // "0".
            if (edtValue.text.toString().toDoubleOrNull()?.let { it > gross } == true){
                edtValue.setText("0")
                edtValue.clearFocus()

            }

        }
        // Runs whether or not the value was reset.
        callInvoiceBillLineItemCalculationDetails(false)
        currentFocus?.clearFocus()


    }

}
