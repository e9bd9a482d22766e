/*
 * Shows the same str_fail message as CurrencyDetailFailDialog. Its OK button is bound to
 * CurrencyDetailFailDialogDismissAction, so tapping it calls no activity method.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.Unit

internal class CurrencyDetailFailDialogDismiss(private val activity: CreateBillActivity) : (androidx.appcompat.app.AlertDialog.Builder) -> Unit {
    override fun invoke(builder: androidx.appcompat.app.AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        val str_ok = activity.getString(R.string.str_ok)!!
        // The action is a singleton object, so the button keeps no reference to the activity.
        builder.positiveButton(str_ok, CurrencyDetailFailDialogDismissAction)
    }
}
