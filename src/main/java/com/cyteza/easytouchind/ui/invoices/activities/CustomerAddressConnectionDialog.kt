/*
 * Sets the connection-error message on the builder and binds OK to CustomerAddressRetryAction2, so
 * pressing OK calls callCustomerAddressById again with the supplierId held by this dialog.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CustomerAddressConnectionDialog(
    private val activity: CreateInvoiceActivity,
    private val supplierId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection)); positiveButton(
            builder,
            activity.getString(R.string.str_ok),
            CustomerAddressRetryAction2(activity, supplierId)
        )
    }
}
