/*
 * Fills an AlertDialog builder with the timeout message and an OK button. The button's handler,
 * SaveTimeoutRetry, calls callCreateInvoiceBill to submit the invoice bill again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveTimeoutDialog (private val activity:CreateBillActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(activity.getString(R.string.str_ok),
            SaveTimeoutRetry(activity)
        )
    }

}
