/*
 * Fills an AlertDialog builder, passed in by its caller, with the fragment's failure message and a
 * single OK button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WareHouseDetailFailDialog(private val fragment: AddLineItemBillFragment): Function1<AlertDialog.Builder, Unit> {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        // The click handler is empty, so pressing OK runs no extra code.
        builder.positiveButton(text =  fragment.getString(R.string.str_ok)) { }
    }
}
