/*
 * Configures an alert dialog builder for a failed allocation with the failure message and an OK
 * button that retries invoice bill creation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateFailDialog(
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(coreR.string.str_fail))
        val okText =  activity.getString(coreR.string.str_ok)

        builder.apply {
            // Use AllocateFailWithDismissDialog instead when OK should not retry.
            positiveButton(okText,AllocateFailRetryHandler(activity))
        }
    }
}
