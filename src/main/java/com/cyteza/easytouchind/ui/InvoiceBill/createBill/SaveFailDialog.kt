/*
 * Fills an AlertDialog builder with the failure message and an OK button. The button's handler,
 * SaveFailRetry, submits the invoice bill again through the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveFailDialog(private val activity:CreateBillActivity): (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok), SaveFailRetry(activity))
    }

}
