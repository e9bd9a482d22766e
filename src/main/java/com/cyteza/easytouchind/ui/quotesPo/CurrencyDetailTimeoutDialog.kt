/*
 * Sets the timeout message and an OK button whose CurrencyDetailTimeoutRetryListener calls
 * callCurrencyDetailById with the same currencyId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailTimeoutDialog (activity: CreateQuotesActivity, currencyId: String): (AlertDialog.Builder) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_timeout))

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CurrencyDetailTimeoutRetryListener(activity, currencyId))
    }
}
