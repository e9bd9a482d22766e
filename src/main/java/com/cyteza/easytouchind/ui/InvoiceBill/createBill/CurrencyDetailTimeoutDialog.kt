/*
 * Puts the timeout string and an OK button on a dialog builder. Clicking OK runs
 * CurrencyDetailRetryListener, which calls callCreateInvoiceBill on the activity, so the screen
 * stays open and the request is sent again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailTimeoutDialog (private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {

        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(activity.getString(R.string.str_ok), handleClick = CurrencyDetailRetryListener(activity))
    }
}
