/*
 * Failure dialog whose OK button retries the line-item calculation instead of only dismissing it.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.positiveButton
import java.util.ArrayList

internal class CallInvoiceLineItemFailureRetryDialog(
    private val activity: CreateQuotesActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(adb: AlertDialog.Builder) {
        adb.setMessage(activity.resources.getString(R.string.str_fail))
        // Each dialog built gets a new listener bound to this activity and list, so two open
        // dialogs each retry with their own list.
        adb.positiveButton(
            activity.getString(R.string.str_ok),
            CallInvoiceLineItemFailureRetryListener(activity, lineItem)
        )
    }
}
