package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Configures a builder with the shared connection message and one OK button, handled by
 * ChangeDateConnectionListener.
 */
class ChangeDateConnectionDialog(private val activity: CreateBillActivity) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(activity.getString(R.string.str_ok), onClicked = ChangeDateConnectionListener(activity))
    }
}
