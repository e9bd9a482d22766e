package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Fills an AlertDialog.Builder with the connection message; OK re-requests project currency
 * details for the same projectId.
 */
class ProjectCurrencyConnectionDialog (private val activity:CreateBillActivity, private val projectId:String) :
    (AlertDialog.Builder)->Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(
            activity.getString(R.string.str_ok),ProjectCurrencyConnectionRetry(activity,projectId)
        )
    }
}
