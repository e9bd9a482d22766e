/*
 * Puts the connection message on the builder and an OK button whose
 * CurrencyDetailReconnectListener calls callCurrencyDetailById with the stored currencyId.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailReconnectDialog (activity: CreateQuotesActivity, currencyId: String): (AlertDialog.Builder) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))

        val okText = activity.getString(R.string.str_ok)
        showDialog.positiveButton(okText, CurrencyDetailReconnectListener(activity, currencyId))
    }
}
