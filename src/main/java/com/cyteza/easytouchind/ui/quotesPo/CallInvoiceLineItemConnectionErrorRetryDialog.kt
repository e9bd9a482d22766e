/*
 * Connection-error dialog with the same message and the same OK-button effect as
 * CallInvoiceLineItemConnectionErrorDialog. Only the listener class differs, and both listeners
 * call callInvoiceBillLineItemCalculationDetails with the list passed in.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.positiveButton
import java.util.ArrayList

internal class CallInvoiceLineItemConnectionErrorRetryDialog(
    private val activity: CreateQuotesActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(adb: AlertDialog.Builder) {
        adb.setMessage(activity.resources.getString(R.string.str_connection))
        // The retry listener keeps this list reference, so the retry uses whatever the list holds
        // at tap time.
        adb.positiveButton(
            activity.getString(R.string.str_ok),
            CallInvoiceLineItemConnectionRetryListener(activity, lineItem)
        )
    }
}
