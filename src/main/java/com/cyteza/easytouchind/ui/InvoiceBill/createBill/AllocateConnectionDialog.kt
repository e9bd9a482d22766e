/*
 * Configures an alert dialog builder with the connection-error message and an OK button that
 * retries invoice bill creation.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R as coreR
import com.cyteza.easytouchind.utils.positiveButton

internal class AllocateConnectionDialog(
    private val activity: CreateBillActivity
) : (AlertDialog.Builder) -> Unit {

    /**
     * Only fills the builder; creating and showing the dialog is left to the caller.
     */
    override fun invoke(builder: AlertDialog.Builder) {
            builder.setMessage(activity.resources.getString(coreR.string.str_connection))
            val okText =  activity.getString(coreR.string.str_ok)

            builder.apply {
                positiveButton(okText, AllocateConnectionRetryHandler(activity))
            }
    }
}
