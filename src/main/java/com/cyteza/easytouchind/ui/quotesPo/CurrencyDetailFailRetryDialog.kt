/*
 * Same fail message as CurrencyDetailFailDialog, but its OK button gets
 * CurrencyDetailFailRetryListener with the currencyId, so pressing OK calls callCurrencyDetailById
 * again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailFailRetryDialog (activity: CreateQuotesActivity, currencyId: String): (AlertDialog.Builder) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CurrencyDetailFailRetryListener(activity, currencyId))
    }
}
