/*
 * Shows the connection message with an OK button; pressing it hands the stored currencyId to
 * CurrencyDetailConnectionRetryListener, which calls callCurrencyDetailById.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailConnectionDialog (activity: CreateQuotesActivity, currencyId: String): (AlertDialog.Builder) -> Unit {

    private val activity = activity
    /**
     * Kept only so OK can call callCurrencyDetailById with the same id.
     */
    private val currencyId = currencyId

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CurrencyDetailConnectionRetryListener(activity, currencyId))
    }
}
