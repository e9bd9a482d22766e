/*
 * Does the same as CreatePoQuotationFailDialog: it sets the fail message and an OK button on the
 * builder. Here the button uses CreatePoQuotationFailDialogAltOkClick, which finishes the
 * CreatePurchaseOrderActivity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

class CreatePoQuotationFailDialogAlt(private val activity: CreatePurchaseOrderActivity) :
    Lambda<Unit>(1), Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setMessage(activity.resources.getString(R.string.str_fail))
        // The OK handler ignores its Int argument and only calls finish.
        alertDialog.positiveButton(activity.getString(R.string.str_ok),
            CreatePoQuotationFailDialogAltOkClick(activity))
    }
}
