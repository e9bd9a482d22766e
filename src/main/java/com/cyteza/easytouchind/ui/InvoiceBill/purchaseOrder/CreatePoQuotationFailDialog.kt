/*
 * Fills an AlertDialog.Builder with the fail message and an OK button. The button uses
 * CreatePoQuotationFailDialogOkClick, so pressing OK finishes the CreatePurchaseOrderActivity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

class CreatePoQuotationFailDialog(private val activity: CreatePurchaseOrderActivity) :
    Lambda<Unit>(1), Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setMessage(activity.resources.getString(R.string.str_fail))
        // The OK handler ignores the Int it receives and closes the activity.
        alertDialog.positiveButton(activity.getString(R.string.str_ok),
            CreatePoQuotationFailDialogOkClick(activity))
    }
}
