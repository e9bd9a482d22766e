/*
 * Fills an AlertDialog builder with the failure message and an OK button. The button's handler,
 * ProjectCurrencyFailRetry, requests the project currency details again for the same project id.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ProjectCurrencyFailDialog (private val activity:CreateBillActivity, private val projectId:String) :
    (AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(
            activity.getString(R.string.str_ok),ProjectCurrencyFailRetry(activity,projectId)
        )
    }
}
