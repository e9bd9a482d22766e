/*
 * Fills an alert dialog builder with a title, a paid-invoice warning message and an OK button
 * whose click does nothing; callers pass it as the builder action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class InvoiceBillAlertDialog(private val fragment: InvoiceBillDetailFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.run {
            setTitle(fragment.resources.getString(R.string.str_alert))
            // The three literal arguments fill the message resource's format placeholders, and
            // reading resources needs the fragment attached.
            setMessage(
                fragment.resources.getString(R.string.str_paid_invoice_val_msg, "Bill","bill","bill")
            )
            positiveButton(fragment.getString(R.string.str_ok), InvoiceBillAlertOkClick)
        }

    }

}
