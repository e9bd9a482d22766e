/*
 * Sets the str_timeout message on the builder and binds OK to CustomerAddressRetryAction, so after
 * a timeout pressing OK calls callCustomerAddressById again for this dialog's supplierId.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CustomerAddressTimeoutDialog(
    private val activity: CreateInvoiceActivity,
    private val supplierId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CustomerAddressRetryAction(
                activity,
                supplierId
            )
        )
    }
}
