/*
 * Builds the failure alert from the fail string resource, with an OK button that retries the
 * line-item calculation through CalculationFailRetry, keeping the caller's isFrom flag.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationFailDialog1(private val fragment: AddLineItemBillFragment, private val isFrom: Boolean) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), CalculationFailRetry(fragment, isFrom))
    }
}
