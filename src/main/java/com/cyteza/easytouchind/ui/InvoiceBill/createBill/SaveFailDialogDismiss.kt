/*
 * Shows the same failure message as SaveFailDialog, but binds the OK button to SaveFailDismiss.
 * That handler does nothing, so the bill is not submitted again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveFailDialogDismiss(private val activity:CreateBillActivity): (AlertDialog.Builder)->Unit {
    override  fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(activity.getString(R.string.str_ok),
            SaveFailDismiss
        )
    }
}
