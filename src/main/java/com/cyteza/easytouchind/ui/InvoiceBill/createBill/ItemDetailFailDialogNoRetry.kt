/*
 * Fills an AlertDialog.Builder with the failure message and an OK button whose handler does
 * nothing, so no request is repeated.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailFailDialogNoRetry(
    private val fragment: AddLineItemBillFragment,
) : Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setMessage(fragment.resources.getString(R.string.str_fail))
            positiveButton(
                fragment.getString(R.string.str_ok),
                ItemDetailFailDismiss
            )
        }
    }
}
