/*
 * Sets the connection-error message on the builder and binds OK to CustomerAddressRetryAction3,
 * which repeats the customer-address request for the captured supplierId when pressed.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CustomerAddressConnectionDialog2(
    private val activity: CreateInvoiceActivity,
    private val supplierId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CustomerAddressRetryAction3(activity, supplierId)
        )
    }
}
