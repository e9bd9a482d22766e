/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK button bound to
 * ItemDetailFailDismiss, so its callback starts no further request, unlike ItemDetailFailDialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailFailDismissDialog(private val fragment: AddLinePOFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemDetailFailDismiss)
    }
}
