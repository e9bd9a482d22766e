/*
 * Sets the connection message on the builder, with an OK button that retries the currency lookup.
 * CurrencyDetailConnectionRetryClick calls activity.callCurrencyDetailById with this dialog's
 * currencyId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

/**
 * currencyId is kept only to pass to the retry handler, so a retry requests the same currency
 * again.
 */
class CurrencyDetailConnectionDialog(private val activity: CreatePurchaseOrderActivity,
                                     private val currencyId: String) :
    Lambda<Unit>(1), Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setMessage(activity.resources.getString(R.string.str_connection))
        alertDialog.positiveButton(activity.getString(R.string.str_ok),
            CurrencyDetailConnectionRetryClick(activity,
                currencyId))
    }
}
