/*
 * Builds a connection-error dialog with one OK button that calls the activity's
 * callInvoiceBillLineItemCalculationDetails again with the stored line-item list.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.positiveButton
import java.util.ArrayList

internal class CallInvoiceLineItemConnectionErrorDialog(
    private val activity: CreateQuotesActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(adb: AlertDialog.Builder) {
        adb.setMessage(activity.resources.getString(R.string.str_connection))
        // The listener gets the same list reference held here, not a copy, so any change made to
        // that list before the tap is what the retry sends.
        adb.positiveButton(
            activity.getString(R.string.str_ok),
            CallInvoiceLineItemRetryListener(activity, lineItem)
        )
    }
}
